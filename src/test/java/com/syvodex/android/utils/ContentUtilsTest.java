/*
 * Robolectric test of ContentUtils.setupContent: Screen builds four views by id and calls it from
 * onCreate. The test then checks that the annotated fields, one of them inherited from BaseScreen,
 * hold those views, and that a click method is bound to the button and, on a ListView, as an item
 * click.
 */
package com.syvodex.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentUtilsTest {

    public static class BaseScreen extends Activity {
        @AnnotationView(id = 4)
        TextView title;
    }

    public static class Screen extends BaseScreen {
        /**
         * Both this field and clicked are private, so the binding has to reach private members.
         */
        @AnnotationView(id = 1, click = "clicked")
        private Button button;
        @AnnotationView(id = 2, click = "onItemClick")
        ListView clickList;
        @AnnotationView(id = 3, itemClick = "missing")
        ListView missingList;

        View clickedView;
        /**
         * Stays -1 until an item click stores its position.
         */
        int clickedPosition = -1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            // Ids 1 to 4 give a Button, two ListViews with a two-item adapter, and a TextView,
            // matching the annotated fields.
            for (int id = 1; id <= 4; id++) {
                View v = id == 1 ? new Button(this) : id == 4 ? new TextView(this) : new ListView(this);
                v.setId(id);
                if (v instanceof ListView) {
                    ((ListView) v).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                            new String[] {"a", "b"}));
                }
                root.addView(v);
            }
            setContentView(root);
            // Runs after setContentView, so the views of ids 1 to 4 are in place when the fields
            // are bound.
            ContentUtils.setupContent(this);
        }

        private void clicked(View v) {
            clickedView = v;
        }

        private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            clickedPosition = position;
        }
    }

    @Test
    public void bindsFieldsClicksAndItemClicksAndSkipsMissingMethods() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // Filled through the field declared on BaseScreen.
        assertNotNull(screen.title);
        assertSame(screen.findViewById(2), screen.clickList);

        screen.button.performClick();
        assertSame(screen.button, screen.clickedView);

        // A click on an AdapterView is bound as an item click.
        screen.clickList.performItemClick(null, 1, 1);
        assertEquals(1, screen.clickedPosition);

        // A method that does not exist binds nothing.
        assertNull(screen.missingList.getOnItemClickListener());
    }
}
