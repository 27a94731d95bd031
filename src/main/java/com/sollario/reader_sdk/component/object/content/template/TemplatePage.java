/*
 * A template page row; since it extends PopupPage, its table also carries the popup, replica-page
 * and base-content columns. PageCollection.fromJson fills its pageType, templateName and url, and
 * stores the articles and adverts arrays as JSON text in articles and mAdverts.
 */
package com.sollario.reader_sdk.component.object.content.template;

import androidx.room.Entity;

import com.sollario.reader_sdk.component.object.content.PopupPage;

/**
 * A page of a template edition, rendered from its template.
 */
@Entity
public class TemplatePage extends PopupPage
{
    public String level;
    public String section;
    public String articles;
    public String mAdverts;
    public boolean isFullPage;
    public int platformId;
    public String originalTemplateName;
    public String templateName;
    public String sectionColour;
    public int orderBy;
    public String isSectionPage;
    public String mPuzzles;
    public String mHyperlinks;
    public String appendToUrl;
    public boolean external;
    public boolean interactive;
    public boolean disableDoubleTap;
    public boolean disableLoadInAdvance;
    public boolean pullout;
    public boolean isPage0;
    public String advertType;
    public String highResImageUrl;
    public int pagesInImage;

    /**
     * The page id is the inherited id, which fromJson builds from the edition guid and page
     * number.
     */
    public String getPageId()
    {
        return id;
    }
}
