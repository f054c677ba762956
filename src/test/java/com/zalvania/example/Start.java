package com.zalvania.example;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The app's start on the JVM: Android's part is Robolectric's, React Native's is ReactHost's.
 * Runs the lines of the file named by -Dinput, one call a line (README: "Start the app").
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        ReactHost host = new ReactHost(System.out);
        try (BufferedReader in = new BufferedReader(new FileReader(System.getProperty("input")))) {
            String line;
            while ((line = in.readLine()) != null) host.run(line);
        }
    }
}
