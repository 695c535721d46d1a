package com.example.gamehost;

import android.app.Activity;
import android.os.Bundle;

/**
 * The example game's launcher Activity: it does the host's part, calling each SDK's entry once
 * and printing what comes back.
 */
public class GameHostActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        print("game host started: " + getPackageName());
    }

    static void print(String line) {
        System.out.println("[example] " + line);
    }
}
