/*
 * An article row of a template edition, keyed by articleGuid and tied by editionGuid to a
 * TemplateEdition id, with cascade delete declared so articles go with their edition. The index on
 * editionGuid lets lookups and deletes by edition use an index instead of the whole table.
 */
package com.sollario.reader_sdk.component.object.content.template;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * An article of a template edition.
 */
@Entity(foreignKeys = @ForeignKey(entity = TemplateEdition.class, parentColumns = "id", childColumns = "editionGuid",
        onDelete = ForeignKey.CASCADE), indices = @Index("editionGuid"))
public class TemplateArticle
{
    public String byline;
    public String images;
    public String videos;
    public String headline;
    public String uniqueId;
    public String shareLink;
    public String dateCreated;
    public String description;
    public String shortDescription;
    public String subHeadline;
    public String label;
    public String shortHeadline;
    public String articleTemplate;
    public String textDescription;
    public String descriptionNoScript;
    public String editionGuid;
    public String sectionColour;
    public int orderInSection;
    public String publishDatetime;
    public String author;
    public String authoremail;
    public String authorCredit;
    /**
     * The column's SQL default is 0, so a row written without it reads back as false.
     */
    @ColumnInfo(defaultValue = "0")
    public boolean dropcapsDisabled;
    public String sectionName;
    @PrimaryKey
    @NonNull
    public String articleGuid = "";
}
