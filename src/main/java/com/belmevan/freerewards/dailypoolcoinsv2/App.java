package com.belmevan.freerewards.dailypoolcoinsv2;

import android.app.Application;

import com.belmevan.freerewards.dailypoolcoinsv2.models.ContentItem;
import com.belmevan.freerewards.dailypoolcoinsv2.models.Header;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills MainActivity's lists from the content file before any activity is created: the code rows
 * with a Header before each section, the reward links, and the banner offer.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // This runs before any activity is created, so MainActivity's static lists are set when it
        // starts. Malformed JSON throws here. A file with no sections array makes the loop throw.
        Content content = new Gson().fromJson(new InputStreamReader(getResources().openRawResource(R.raw.content)), Content.class);
        ArrayList<ContentItem> rows = new ArrayList<>();
        for (Section section : content.sections) {
            // Each header goes just before its items, so row positions count headers too. Row 0 is
            // a header and row 1 is the first code.
            rows.add(new Header(section.title));
            rows.addAll(section.items);
        }
        MainActivity.arrayList = rows;
        MainActivity.linklist = content.links;
        MainActivity.addDescription = content.description;
    }

    static class Content {
        List<ContentItem> description;
        List<Section> sections;
        List<ContentItem> links;
    }

    static class Section {
        String title;
        List<ContentItem> items;
    }
}
