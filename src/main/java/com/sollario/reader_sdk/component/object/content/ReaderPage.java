package com.sollario.reader_sdk.component.object.content;

import androidx.room.Entity;

/**
 * A replica page of an edition, with its image, thumbnail and media objects.
 */
@Entity
public class ReaderPage extends BaseReaderPage
{
    public boolean loadedSafely;
    public String mediaObjects;
    public String mediaObjectsFileName;
    public String mediaObjectsUrl;
    public String pageFileName;
    public boolean preview;
    public boolean suggestDoublePageMode;
    public String thumbnailFileName;
    public String thumbnailUrl;
    public String thumbsPageId;
    public String viewId;
}
