package com.lanvino.voip.ui.main.settings.webview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.settings.webview.generic.AbstractWebViewScreen;

/**
 * Shows the current server announcement (the link SettingsScreen hands in as "webview_url");
 * links inside it open in the browser. Opening the announcement marks it as read.
 */
@Layout( R.layout.webview_screen )
public class SsmWebViewScreen extends AbstractWebViewScreen<SsmWebViewPresenter>
{
    @Override
    protected void handle( @Nullable Bundle data )
    {
        super.handle( data );
        if( data != null )
        {
            getPresenter().markMessageAsRead();
        }
    }

    @Override
    public @NonNull Class<? extends SsmWebViewPresenter> getPresenterClass()
    {
        return SsmWebViewPresenter.class;
    }

    @Override
    public String getTitle()
    {
        return getString( R.string.tAnnouncements );
    }
}
