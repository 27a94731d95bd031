/*
 * A section row keyed by sectionGuid, with a name that may not be null, tied by editionGuid to a
 * TemplateEdition id with cascade delete declared and an index on editionGuid.
 */
package com.sollario.reader_sdk.component.object.content.template;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A section of a template edition.
 */
@Entity(foreignKeys = @ForeignKey(entity = TemplateEdition.class, parentColumns = "id", childColumns = "editionGuid",
        onDelete = ForeignKey.CASCADE), indices = @Index("editionGuid"))
public class TemplateSection
{
    @NonNull
    public String name = "";
    public String editionGuid;
    public String colour;
    public String logoUrl;
    @PrimaryKey
    @NonNull
    public String sectionGuid = "";
    public String adverts;
}
