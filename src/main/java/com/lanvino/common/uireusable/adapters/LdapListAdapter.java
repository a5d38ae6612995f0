/*
 * Binds LDAP contacts to two-line name rows inflated from a single layout. Each bind places the
 * trimmed first and last names according to the global display order, and falls back to the full
 * name. initSearch forwards a query to the data provider's filter when the provider supports
 * filtering.
 */
package com.lanvino.common.uireusable.adapters;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.contact.ldap.LdapContactDataObject;
import com.lanvino.common.controller.contact.local.ContactsController_new;
import com.lanvino.common.uiframework.anyncbitmap.AbstractImageLoader;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;

public class LdapListAdapter extends AbstractRecyclerAdapter<LdapContactDataObject, LdapListAdapter.ViewHolder> {

    AbstractImageLoader mImageLoader;

    public LdapListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.ldap_list_item);
    }

    @Override
    protected ViewHolder provideNewViewHolder(View inflatedView, @LayoutRes int id) {
        return new ViewHolder(inflatedView);
    }


    /**
     * No per-holder setup is needed; all work happens in onUpdateNeeded.
     */
    @Override
    protected void onNewViewHolderReady(ViewHolder contactViewHolder, int id) {

    }

    @Override
    protected void onUpdateNeeded(ViewHolder vh, int position) {
        LdapContactDataObject ldapContact = mDataProvider.getItemAt(position);

        String name1Str = "";
        String name2Str = "";

        // A null last name, or one that trims to empty, counts as missing. For example, "Smith"
        // and "John" in the other display order give "John" then "Smith". With only "Smith" they
        // give an empty first line and "Smith" on the second.
        if (ldapContact.getLastName() != null && !ldapContact.getLastName().trim().equals(""))
        {
            if (ContactsController_new.contactDisplayOrder == ContactsController_new.DISPLAY_LN_FIRST)
            {
                // In display order DISPLAY_LN_FIRST the last name comes first with a comma after it, e.g.
                // "Smith," then "John".
                name1Str = ldapContact.getLastName().trim() + ",";
            }
            else
            {
                name2Str = ldapContact.getLastName().trim();
            }

        }

        if (ldapContact.getFirstName() != null && !ldapContact.getFirstName().trim().equals(""))
        {
            if (ContactsController_new.contactDisplayOrder == ContactsController_new.DISPLAY_LN_FIRST)
            {
                name2Str = ldapContact.getFirstName().trim();
            }
            else
            {
                name1Str = ldapContact.getFirstName().trim();
            }
        }

        // Each value assigned above is non-empty, so a variable still equals the initial literal
        // only if nothing was assigned. The reference check therefore detects "no names set" here.
        if (name1Str == "" && name2Str == "") {
            name1Str = ldapContact.getName();
        }
        vh.name1.setText(name1Str);
        vh.name2.setText(name2Str);
    }

    /**
     * The query is ignored unless the data provider implements Filterable. Android's Filter
     * performs the filtering off the calling thread and then publishes the results.
     */
    public void initSearch(String searchQuery) {
        if (mDataProvider instanceof Filterable) {
            ((Filterable) mDataProvider).getFilter().filter(searchQuery);
        }
    }

    /**
     * Row holder for LDAP items; it caches the photo, status, name and note views.
     */
    public static class ViewHolder extends AbstractViewHolder {

        public ImageView contactImage, discoveryPhoto, presenceStatus;
        public TextView name1, name2, buddyNote;

        public ViewHolder(View itemView) {
            super(itemView);

            contactImage = (ImageView) itemView.findViewById(R.id.ldap_list_photo);
            name1 = (TextView) itemView.findViewById(R.id.ldap_list_name1);
            name2 = (TextView) itemView.findViewById(R.id.ldap_list_name2);
            buddyNote = (TextView) itemView.findViewById(R.id.ldap_list_other_info);
            presenceStatus = (ImageView) itemView.findViewById(R.id.ldap_list_status);

        }

        /**
         * Rows of this holder report no divider.
         */
        @Override
        public boolean hasDivider() {
            return false;
        }
    }
}
