package com.sollario.reader_sdk.component.object.content;

import androidx.room.Entity;

/**
 * A page that opens over the reader (an article popup).
 */
@Entity
public class PopupPage extends ReaderPage
{
    public String customUniqueId;
    public String author;
    public String customArticleId;
}
