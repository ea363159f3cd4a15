/*
 * Value object for a gallery image: an ordering key stored as text, a caption and a description,
 * and it can be written to a Parcel. compareTo looks only at order, parsed as an int. equals and
 * hashCode look only at caption and description.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.os.Parcel;
import android.os.Parcelable;

public class GalleryImage implements Parcelable, Comparable {

  public String order;
  public String caption;
  public String description;

  @Override
  public int compareTo( Object other ) {
    return compareIndex( (GalleryImage) other );
  }

  /**
   * Null caption or description becomes "", while order is kept as given.
   */
  public GalleryImage( String order, String caption, String description ) {
    this.order = order;
    this.caption = ( caption == null ) ? "" : caption;
    this.description = ( description == null ) ? "" : description;
  }

  /**
   * Reads the three strings in the order writeToParcel writes them: order, caption, description.
   */
  public GalleryImage( Parcel source ) {
    String[] c = new String[3];
    source.readStringArray( c );
    this.order = c[0];
    this.caption = c[1];
    this.description = c[2];
  }

  public static final Parcelable.Creator CREATOR = new GalleryImageCreator();

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel( Parcel dest, int flags ) {
    dest.writeStringArray( new String[] { order, caption, description } );
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ( ( caption == null ) ? 0 : caption.hashCode() );
    result = prime * result + ( ( description == null ) ? 0 : description.hashCode() );
    return result;
  }

  @Override
  public boolean equals( Object obj ) {
    if ( this == obj )
      return true;
    if ( obj == null )
      return false;
    if ( getClass() != obj.getClass() )
      return false;
    GalleryImage other = (GalleryImage) obj;
    if ( caption == null ) {
      if ( other.caption != null )
        return false;
    } else if ( !caption.equals( other.caption ) ) {
      return false;
    }
    if ( description == null ) {
      if ( other.description != null )
        return false;
    } else if ( !description.equals( other.description ) ) {
      return false;
    }
    return true;
  }

  /**
   * Integer.parseInt throws NumberFormatException for a null or non-numeric order. Example: "2"
   * against "10" compares 2 < 10 and returns -1, whereas string order would put "10" first.
   */
  public int compareIndex( GalleryImage other ) {
    final int thisOrder = Integer.parseInt( this.order );
    final int otherOrder = Integer.parseInt( other.order );
    if ( thisOrder < otherOrder )
      return -1;
    if ( thisOrder > otherOrder )
      return 1;
    return 0;
  }

}
