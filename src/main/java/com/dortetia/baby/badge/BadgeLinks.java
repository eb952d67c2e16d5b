package com.dortetia.baby.badge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dortetia.baby.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The two promotion badges of the main screen: each is loaded from a small text file whose first
 * line is the badge image's URL and whose second line is the link the badge opens.
 */
public class BadgeLinks {

    /** The links loaded so far. */
    public static BadgeLinks current = new BadgeLinks();

    private String firstUrl = "";
    private String secondUrl = "";

    /** The first badge's link, "" until it is loaded. */
    public String firstUrl() {
        return firstUrl;
    }

    /** The second badge's link, "" until it is loaded. */
    public String secondUrl() {
        return secondUrl;
    }

    /**
     * Loads the badge described at url in the background, then shows its image on badge and keeps
     * its link. A failed load changes nothing.
     */
    public static void loadBadge(Context context, final String url, final ImageView badge) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String imageUrl;
                    final String link;
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (BufferedReader reader = new BufferedReader(
                            new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                        imageUrl = reader.readLine();
                        link = reader.readLine();
                    } finally {
                        connection.disconnect();
                    }
                    if (imageUrl == null || link == null) {
                        return;
                    }
                    final Bitmap image;
                    connection = (HttpURLConnection) new URL(imageUrl.trim()).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        image = BitmapFactory.decodeStream(in);
                    } finally {
                        connection.disconnect();
                    }
                    if (image == null) {
                        return;
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            badge.setImageBitmap(image);
                            if (badge.getId() == R.id.b_badge_1) {
                                current.firstUrl = link.trim();
                            } else {
                                current.secondUrl = link.trim();
                            }
                        }
                    });
                } catch (IOException e) {
                    // the badge stays as it was
                }
            }
        }).start();
    }
}
