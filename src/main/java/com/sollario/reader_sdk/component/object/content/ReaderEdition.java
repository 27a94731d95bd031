/*
 * An edition row keyed by the inherited id; getEditionGuid and setEditionGuid read and write that
 * same id, so the edition guid and the id cannot differ.
 */
package com.sollario.reader_sdk.component.object.content;

import androidx.room.Entity;

/**
 * An edition of a publication. Its guid is its id.
 */
@Entity
public class ReaderEdition extends BaseContent
{
    public String lastModifiedString;
    public String popupListFileName;
    public String popupListUrl;
    public String publicationName;
    public long downloadTime;
    public String date;
    public String name;
    public int pageCount;
    public String sections;
    public String publicationId;
    public String zipUrl;

    public String getEditionGuid()
    {
        return id;
    }

    public void setEditionGuid(String editionGuid)
    {
        id = editionGuid;
    }
}
