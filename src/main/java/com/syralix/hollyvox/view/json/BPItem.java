/*
 * A plain public-field row holder for a list. A row carries either a title or a content entry, and
 * the content entry holds flags for batch, selection and edit modes plus the BpBean it shows.
 */
package com.syralix.hollyvox.view.json;

/**
 * 列表条目：type 0 为标题，1 为内容
 */
public class BPItem {
    public int type;
    public TitleItem titleItem;
    public ContentItem contentItem;

    public static class TitleItem {
        public CharSequence name;
    }

    public static class ContentItem {
        public CharSequence title;
        public boolean isBatchState;
        public boolean isSelected;
        public boolean isEditState;
        public BpBean bpBean;
    }
}
