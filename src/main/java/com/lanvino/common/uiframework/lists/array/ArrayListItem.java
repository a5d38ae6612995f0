/*
 * Holds one row of ArrayListAdapter: an integer id, a required primary text and an optional
 * secondary text. equals and hashCode use the same three fields, so items with equal fields also
 * match in hash-based collections. Parcelable lets items travel in a Bundle or Intent;
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.lanvino.common.uiframework.lists.array;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ArrayListItem implements Parcelable {
    public int id;

    @NonNull
    public String primaryText;

    @Nullable
    public String secondaryText;

    public ArrayListItem( int id, @NonNull String primaryText, @Nullable String secondaryText ) {
        this.id = id;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public ArrayListItem( int id, @NonNull String primaryText ) {
        this( id, primaryText, null );
    }

    @Override
    public boolean equals( Object another) {
        if ( this == another ) return true;
        if ( !(another instanceof ArrayListItem) ) return false;
        ArrayListItem anotherItem = (ArrayListItem)another;
        // secondaryText may be null, so two items are equal here only when both secondary texts
        // are null or both hold equal strings.
        return    ( id == anotherItem.id )
               && ( primaryText.equals( anotherItem.primaryText ) )
               && ( secondaryText != null ? secondaryText.equals( anotherItem.secondaryText ) : anotherItem.secondaryText == null );
    }

    @Override
    public int hashCode() {
        // Example: id 2, primaryText "a" (hash 97) and no secondary text give 31*2+97 = 159, then
        // 31*159+0 = 4929.
        int prime = 31, result = id;
        result = prime * result + primaryText.hashCode();
        result = prime * result + ( secondaryText != null ? secondaryText.hashCode() : 0 );
        return result;
    }

    @Override
    public String toString() {
        return "ArrayListItem{" +
                "id=" + id +
                ", primaryText='" + primaryText + '\'' +
                ", secondaryText='" + secondaryText + '\'' +
                '}';
    }


    //-----------------------------------------------------------------------------------------------------
    // PARCELABLE

    @Override
    public int describeContents() {
        // Zero tells Parcel that no file descriptors are among the written fields.
        return 0;
    }

    @Override
    public void writeToParcel( @NonNull Parcel dest, int flags ) {
        // A Parcel stores no field names, so this order of id, primary text and secondary text
        // must match the reads in the Parcel constructor. writeString also accepts a null
        // secondary text, and readString gives it back as null.
        dest.writeInt( id );
        dest.writeString( primaryText );
        dest.writeString( secondaryText );
    }

    /**
     * Android looks up this creator by the field name CREATOR when it rebuilds items from a
     * Parcel. newArray returns a typed array of the requested size with every element null.
     */
    public static final Parcelable.Creator<ArrayListItem> CREATOR = new Parcelable.Creator<ArrayListItem>() {
        @Override
        public ArrayListItem createFromParcel( @NonNull Parcel source ) {
            return new ArrayListItem( source );
        }

        @Override
        public ArrayListItem[] newArray( int size ) {
            return new ArrayListItem[size];
        }
    };

    protected ArrayListItem( @NonNull Parcel in ) {
        id = in.readInt();
        primaryText = in.readString();
        secondaryText = in.readString();
    }
}
