package com.lanvino.voip.ui.main.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.ScreensApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/**
 * A contact of the device's contacts, added to favorites from its row's menu in the contacts tab,
 * is listed under Favorites, and is gone from there once removed from its row's menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavoritesTest {

    @Test
    public void favoriteAddedFromTheContactsRowMenuIsListedAndGoneWhenRemoved() throws Exception {
        AppLauncher launcher = ContactsScreens.launch();
        ContactsScreens.deviceContact("Ann", "Lee", "2025550101");
        ContactsScreens.tab(launcher, 1);
        View contacts = ScreensApp.screen(EScreenList.CONTACT_LIST).getLayout();
        ContactsScreens.longPress(launcher, ContactsScreens.list(contacts).getChildAt(0));
        ContactsScreens.tapText(launcher, popup(), "Add to favorites");
        ContactsScreens.tapText(launcher, contacts, "Favorites");
        RecyclerView favorites = ContactsScreens.list(contacts);
        assertEquals(Arrays.asList("Ann", "Lee"), favorites == null ? null : ContactsScreens.texts(favorites));

        ContactsScreens.longPress(launcher, favorites.getChildAt(0));
        ContactsScreens.tapText(launcher, popup(), "Remove from favorites");
        favorites = ContactsScreens.list(contacts);
        assertEquals(0, favorites == null ? 0 : favorites.getChildCount());
    }

    /** What shows in the row menu that popped up last. */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
