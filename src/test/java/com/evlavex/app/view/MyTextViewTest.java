/*
 * Lays out a MyTextView at 600 by 100 and draws it onto a recording Drawn canvas. Text ending in
 * digits must be drawn as a single whole string.
 */
package com.evlavex.app.view;

import static org.junit.Assert.assertEquals;

import com.evlavex.app.Drawn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyTextViewTest {

    @Test
    public void textEndingInANumberIsDrawnWhole() {
        MyTextView view = new MyTextView(RuntimeEnvironment.getApplication());
        view.setText("年化收益12");
        view.layout(0, 0, 600, 100);
        Drawn canvas = new Drawn();
        view.draw(canvas);
        assertEquals("[年化收益12]", canvas.texts.toString());
    }
}
