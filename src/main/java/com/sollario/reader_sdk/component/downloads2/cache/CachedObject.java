package com.sollario.reader_sdk.component.downloads2.cache;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A downloaded file kept in the cache: where it lies, where it came from and the HTTP caching
 * headers (etag, dates, time to live) that say when it must be fetched again.
 */
@Entity
public class CachedObject
{
    public String dirPath;
    public String filename;
    @ColumnInfo(defaultValue = "-1")
    public long androidDownloadId = -1;
    @PrimaryKey
    @NonNull
    public String key = "";
    public String type;
    public String url;
    public String hashedUrl;
    public boolean isFromCache;
    @ColumnInfo(name = "isFromZip;")
    public boolean isFromZip;
    public String etag;
    public long serverDate;
    public long lastModified;
    public long ttl;
    public long softTtl;
    public String responseHeaders;
    public String allResponseHeaders;
}
