package com.sollario.reader_sdk.component.object.content;

import androidx.annotation.NonNull;
import androidx.room.PrimaryKey;

/**
 * Fields shared by every stored piece of reader content (editions and pages): its id, where its
 * files are and whether it is bookmarked, downloaded or encrypted. The tables list them last.
 */
public abstract class BaseContent
{
    @PrimaryKey
    @NonNull
    public String id = "";
    public String displayName;
    public String contentDir;
    public String contentType;
    public String fileName;
    public boolean isBookmarked;
    public boolean isDownloaded;
    public String pageType;
    public String url;
    public String key;
    public boolean isFromZip;
    public boolean isEncrypted;
    public long lastModified;
}
