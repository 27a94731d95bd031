package com.sollario.reader_sdk.component.object.content.template;

import androidx.room.Entity;

import com.sollario.reader_sdk.component.object.content.ReaderEdition;

/**
 * An edition whose pages are built from templates. Its sections, articles and pullouts refer to
 * it by editionGuid and are deleted with it.
 */
@Entity
public class TemplateEdition extends ReaderEdition
{
    public String flow;
    public String image;
    public boolean islive;
    public String datemode;
    public String articlemode;
    public long lastprocessed;
    public boolean silentpushsent;
    public String applicationguid;
    public boolean finishedprocessing;
    public String cache;
    public long epochPubDate;
    public String editionRules;
    public String mPageBrowserSections;
}
