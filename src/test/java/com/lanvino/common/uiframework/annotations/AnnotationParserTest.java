package com.lanvino.common.uiframework.annotations;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.customelements.internal.views.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** How screens' views are bound: a view the layout lacks is fatal, except a missing toolbar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnnotationParserTest {

    static class BoundScreen {
        @Inject(R.id.dialer_edit)
        TextView mText;
    }

    static class ScreenWithToolbar {
        @Inject(name = "screen_toolbar_left")
        Toolbar mToolbar;
        @Inject(R.id.dialer_edit)
        TextView mText;
    }

    private FrameLayout layoutWithText(boolean withText) {
        FrameLayout layout = new FrameLayout(RuntimeEnvironment.getApplication());
        if (withText) {
            TextView text = new TextView(RuntimeEnvironment.getApplication());
            text.setId(R.id.dialer_edit);
            layout.addView(text);
        }
        return layout;
    }

    @Test
    public void injectsTheViewsOfTheLayout() {
        FrameLayout layout = layoutWithText(true);
        BoundScreen screen = new BoundScreen();
        AnnotationParser.parseViews(screen, layout, false);
        assertSame(layout.findViewById(R.id.dialer_edit), screen.mText);
    }

    @Test
    public void aViewMissingFromTheLayoutFails() {
        try {
            AnnotationParser.parseViews(new BoundScreen(), layoutWithText(false), false);
            fail("A missing @Inject view must fail");
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e.getMessage()), String.valueOf(e.getMessage()).contains("mText"));
        }
    }

    @Test
    public void aMissingToolbarIsTolerated() {
        ScreenWithToolbar screen = new ScreenWithToolbar();
        AnnotationParser.parseViews(screen, layoutWithText(true), false);
        assertNull(screen.mToolbar);
    }
}
