/*
 * A pullout row keyed by sectionid and tied by editionGuid to a TemplateEdition id; its declared
 * foreign key deletes it with its edition, and editionGuid is indexed for that.
 */
package com.sollario.reader_sdk.component.object.content.template;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A pullout (supplement) of a template edition.
 */
@Entity(foreignKeys = @ForeignKey(entity = TemplateEdition.class, parentColumns = "id", childColumns = "editionGuid",
        onDelete = ForeignKey.CASCADE), indices = @Index("editionGuid"))
public class TemplatePullout
{
    public boolean filtered;
    public String name;
    @PrimaryKey
    @NonNull
    public String sectionid = "";
    public String thumbnail;
    public String editionGuid;
}
