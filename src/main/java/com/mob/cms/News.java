/*
 * Models one news article as named properties and converts it to and from key-value maps.
 * parseFromMap reads each known key on its own, turning numeric codes into ArticleType and
 * ThumbDisplayType, lists into arrays and image maps into Image objects. parseToMap builds a new
 * map from the current values. The id lives in a private one-element array behind a read-only
 * property, so only parseFromMap can change it. The nested enums map between their constants and
 * integer codes, and Image is a plain holder for one picture.
 */
package com.mob.cms;

import com.mob.jimu.biz.ReadOnlyProperty;
import com.mob.jimu.biz.ReadWriteProperty;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新闻对象
 */
public class News {
    /**
     * Single slot for the id; the final array lets the anonymous id property read a value that
     * parseFromMap replaces later.
     */
    private final String[] idValue = new String[1];
    /** 新闻ID，只读 */
    public final ReadOnlyProperty<String> id = new ReadOnlyProperty("", String.class) {
        @Override
        protected Object onGet() {
            return getId();
        }

        protected String getId() {
            return idValue[0];
        }
    };

    /** 新闻标题 */
    public final ReadWriteProperty<String> title = new ReadWriteProperty<String>("title", String.class);

    /** 新闻类型 */
    public final ReadWriteProperty<ArticleType> type = new ReadWriteProperty<ArticleType>("articleType", ArticleType.class);

    /** 缩略图显示类型 */
    public final ReadWriteProperty<ThumbDisplayType> displayType = new ReadWriteProperty<ThumbDisplayType>("displayType", ThumbDisplayType.class);

    /** 缩略图信息 */
    public final ReadWriteProperty<Image[]> displayImgs = new ReadWriteProperty<Image[]>("displayImgs", Image[].class);

    /** 标签 */
    public final ReadWriteProperty<String[]> tags = new ReadWriteProperty<String[]>("tags", String[].class);

    /** 关联分类 */
    public final ReadWriteProperty<String[]> categories = new ReadWriteProperty<String[]>("categoryIds", String[].class);

    /** 图片信息 */
    public final ReadWriteProperty<Image[]> imgList = new ReadWriteProperty<Image[]>("imgList", Image[].class);

    /** 图片表个数 */
    public final ReadWriteProperty<Integer> imgSize = new ReadWriteProperty<Integer>("imgSize", Integer.class);

    /** 视频URL */
    public final ReadWriteProperty<String> videoUrl = new ReadWriteProperty<String>("videoUrl", String.class);

    /** 视频时长 */
    public final ReadWriteProperty<Integer> videoDuration = new ReadWriteProperty<Integer>("videoTime", Integer.class);

    /** 视频描述 */
    public final ReadWriteProperty<String> videoDesc = new ReadWriteProperty<String>("videoDesc", String.class);

    /** 新闻内容 */
    public final ReadWriteProperty<String> content = new ReadWriteProperty<String>("content", String.class);

    /** 是否置顶 */
    public final ReadWriteProperty<Boolean> topNews = new ReadWriteProperty<Boolean>("top", Boolean.class);

    /** 是否热点 */
    public final ReadWriteProperty<Boolean> hotNews = new ReadWriteProperty<Boolean>("hot", Boolean.class);

    /** 阅读数 */
    public final ReadWriteProperty<Integer> reads = new ReadWriteProperty<Integer>("readTimes", Integer.class);

    /** 评论数 */
    public final ReadWriteProperty<Integer> comments = new ReadWriteProperty<Integer>("commentTimes", Integer.class);

    /** 点赞数 */
    public final ReadWriteProperty<Integer> likes = new ReadWriteProperty<Integer>("praiseTimes", Integer.class);

    /** 是否开启评论 */
    public final ReadWriteProperty<Boolean> openingComment = new ReadWriteProperty<Boolean>("comment", Boolean.class);

    /** 更新时间 */
    public final ReadWriteProperty<Long> updateAt = new ReadWriteProperty<Long>("updateAt", Long.class);

    /** 分享链接 */
    public final ReadWriteProperty<String> shareUrl = new ReadWriteProperty<String>("shareUrl", String.class);


    /** 反序列化数据 */
    @SuppressWarnings("unchecked")
    public void parseFromMap(HashMap<String, Object> map) {
        if (map.containsKey("")) {
            idValue[0] = (String) map.get("");
        }
        if (map.containsKey("updateAt")) {
            // Numeric fields go through String.valueOf before parsing, so Long 1500 and String
            // "1500" both give 1500; a Double 1500.0 becomes "1500.0", fails, the exception is
            // swallowed and updateAt keeps its earlier value.
            try {
                updateAt.set(Long.parseLong(String.valueOf(map.get("updateAt"))));
            } catch (Throwable throwable) {}
        }
        if (map.containsKey("title")) {
            title.set((String) map.get("title"));
        }
        if (map.containsKey("articleType")) {
            try {
                // The integer code is mapped through ArticleType.valueOf(int); an unknown code
                // such as 9 returns null and that null is passed to set, while a non-numeric value
                // throws and is swallowed so type is not touched.
                type.set(ArticleType.valueOf(Integer.parseInt(String.valueOf(map.get("articleType")))));
            } catch (Throwable throwable) {}
        }
        // displayType is decoded the same way through ThumbDisplayType.valueOf(int), where 0 is a
        // valid code meaning NONE.
        if (map.containsKey("displayType")) {
            try {
                displayType.set(ThumbDisplayType.valueOf(Integer.parseInt(String.valueOf(map.get("displayType")))));
            } catch (Throwable throwable) {}
        }
        if (map.containsKey("displayImgs")) {
            // Unchecked cast: the value must be a list of maps, otherwise ClassCastException
            // escapes because this block has no try. Only url is read here, so each display Image
            // keeps order 0 and a null description.
            ArrayList<HashMap<String, Object>> imgs = (ArrayList<HashMap<String, Object>>) map.get("displayImgs");
            // A null or empty list leaves displayImgs as it was instead of clearing it.
            if (imgs != null && imgs.size() > 0) {
                Image[] mImgs = new Image[imgs.size()];
                for (int i = 0; i < imgs.size(); i++) {
                    Image mImg = new Image();
                    if (imgs.get(i).containsKey("url")) {
                        mImg.imgUrl = (String) imgs.get(i).get("url");
                    }
                    // Every slot is filled, so the array length equals the list size, e.g. three
                    // image maps give three Images.
                    mImgs[i] = mImg;
                }
                displayImgs.set(mImgs);
            }
        }
        if (map.containsKey("tags")) {
            ArrayList<String> newsTags = (ArrayList<String>) map.get("tags");
            if (newsTags != null && newsTags.size() > 0) {
                String[] mTags = new String[newsTags.size()];
                // The presized array is filled and returned by toArray, so the list ["a", "b"]
                // becomes the array {"a", "b"} in the same order.
                mTags = newsTags.toArray(mTags);
                tags.set(mTags);
            }
        }
        if (map.containsKey("categoryIds")) {
            // Category ids come from the categoryIds key and, like tags, replace the property only
            // when the list is non-empty.
            ArrayList<String> newsCategoryIds = (ArrayList<String>) map.get("categoryIds");
            if (newsCategoryIds != null && newsCategoryIds.size() > 0) {
                String[] mCategoryIds = new String[newsCategoryIds.size()];
                mCategoryIds = newsCategoryIds.toArray(mCategoryIds);
                categories.set(mCategoryIds);
            }
        }
        if (map.containsKey("imgList")) {
            ArrayList<HashMap<String, Object>> imgs = (ArrayList<HashMap<String, Object>>) map.get("imgList");
            if (imgs != null && imgs.size() > 0) {
                Image[] mImgs = new Image[imgs.size()];
                for (int i = 0; i < imgs.size(); i++) {
                    Image mImg = new Image();
                    HashMap<String, Object> item = imgs.get(i);
                    // order is parsed outside any try, so a non-numeric order throws
                    // NumberFormatException out of parseFromMap and the keys after imgList are
                    // never read.
                    if (item.containsKey("order")) {
                        mImg.order = Integer.parseInt(String.valueOf(item.get("order")));
                    }
                    if (item.containsKey("url")) {
                        // url and desc are fetched again through imgs.get(i), which is the same
                        // map as item.
                        mImg.imgUrl = (String) imgs.get(i).get("url");
                    }
                    if (item.containsKey("desc")) {
                        mImg.imgDesc = (String) imgs.get(i).get("desc");
                    }
                    mImgs[i] = mImg;
                }
                imgList.set(mImgs);
            }
        }
        if (map.containsKey("imgSize")) {
            try {
                imgSize.set(Integer.parseInt(String.valueOf(map.get("imgSize"))));
            } catch (Throwable throwable) {}
        }
        // String fields are cast directly, so a non-String value such as a number throws
        // ClassCastException, which is not caught and ends parsing.
        if (map.containsKey("videoUrl")) {
            videoUrl.set((String) map.get("videoUrl"));
        }
        if (map.containsKey("videoTime")) {
            try {
                videoDuration.set(Integer.parseInt(String.valueOf(map.get("videoTime"))));
            } catch (Throwable throwable) {}
        }
        if (map.containsKey("videoDesc")) {
            videoDesc.set((String) map.get("videoDesc"));
        }
        if (map.containsKey("content")) {
            content.set((String) map.get("content"));
        }
        // Flags are true only when the value's string form is exactly "1": Integer 1 or "1" gives
        // true, while Boolean true ("true"), 1.0 ("1.0"), 0 or a null value ("null") give false.
        if (map.containsKey("top")) {
            topNews.set("1".equals(String.valueOf(map.get("top"))));
        }
        if (map.containsKey("hot")) {
            hotNews.set("1".equals(String.valueOf(map.get("hot"))));
        }
        if (map.containsKey("readTimes")) {
            try {
                reads.set(Integer.parseInt(String.valueOf(map.get("readTimes"))));
            } catch (Throwable throwable) {}
        }
        if (map.containsKey("commentTimes")) {
            try {
                comments.set(Integer.parseInt(String.valueOf(map.get("commentTimes"))));
            } catch (Throwable throwable) {}
        }
        if (map.containsKey("praiseTimes")) {
            try {
                likes.set(Integer.parseInt(String.valueOf(map.get("praiseTimes"))));
            } catch (Throwable throwable) {}
        }
        // openingComment follows the same "1" rule as top and hot.
        if (map.containsKey("comment")) {
            openingComment.set("1".equals(String.valueOf(map.get("comment"))));
        }
        if (map.containsKey("shareUrl")) {
            shareUrl.set((String) map.get("shareUrl"));
        }
    }

    /** 序列化数据 */
    public HashMap<String, Object> parseToMap() {
        // Each call builds a new map; id and title are always put, even when their values are
        // null.
        HashMap<String, Object> map = new HashMap<String, Object>();

        map.put(id.getName(), id.get());
        map.put(title.getName(), title.get());
        // Enums are written as their integer codes, e.g. VIDEO as 3, which
        // ArticleType.valueOf(int) turns back into VIDEO.
        if (type.get() != null) {
            map.put(type.getName(), type.get().code());
        }
        if (displayType.get() != null) {
            map.put(displayType.getName(), displayType.get().code());
        }
        if (displayImgs.get() != null) {
            // Each Image becomes a map with order, url and desc keys, and the list keeps the array
            // order.
            ArrayList<HashMap<String, Object>> imgs = new ArrayList<HashMap<String, Object>>();
            for (Image img : displayImgs.get()) {
                HashMap<String, Object> mImg = new HashMap<String, Object>();
                mImg.put("order", img.order);
                mImg.put("url", img.imgUrl);
                mImg.put("desc", img.imgDesc);
                imgs.add(mImg);
            }
            map.put(displayImgs.getName(), imgs);
        }
        if (tags.get() != null) {
            // Arrays are copied element by element into new ArrayLists, matching the list shape
            // parseFromMap expects for tags and categoryIds.
            ArrayList<String> newsTags = new ArrayList<String>();
            for (String tag : tags.get()) {
                newsTags.add(tag);
            }
            map.put(tags.getName(), newsTags);
        }
        if (categories.get() != null) {
            ArrayList<String> newsCategoryIds = new ArrayList<String>();
            for (String categoryId : categories.get()) {
                newsCategoryIds.add(categoryId);
            }
            map.put(categories.getName(), newsCategoryIds);
        }
        if (imgList.get() != null) {
            ArrayList<HashMap<String, Object>> imgs = new ArrayList<HashMap<String, Object>>();
            for (Image img : imgList.get()) {
                HashMap<String, Object> mImg = new HashMap<String, Object>();
                mImg.put("order", img.order);
                mImg.put("url", img.imgUrl);
                mImg.put("desc", img.imgDesc);
                imgs.add(mImg);
            }
            map.put(imgList.getName(), imgs);
        }
        // The remaining properties are put unconditionally under their property names, e.g.
        // videoDuration under videoTime and likes under praiseTimes.
        map.put(imgSize.getName(), imgSize.get());
        map.put(videoUrl.getName(), videoUrl.get());
        map.put(videoDuration.getName(), videoDuration.get());
        map.put(videoDesc.getName(), videoDesc.get());
        map.put(content.getName(), content.get());
        map.put(topNews.getName(), topNews.get());
        map.put(hotNews.getName(), hotNews.get());
        map.put(reads.getName(), reads.get());
        map.put(comments.getName(), comments.get());
        map.put(likes.getName(), likes.get());
        map.put(openingComment.getName(), openingComment.get());
        map.put(updateAt.getName(), updateAt.get());
        map.put(shareUrl.getName(), shareUrl.get());
        return map;
    }

    /**
     * 新闻类型
     */
    public enum ArticleType {
        /** 图文新闻 */
        NORMAL(1),

        /** 外链新闻 */
        LINK(2),

        /** 视频新闻 */
        VIDEO(3),

        /** 组图新闻 */
        PICTURES(4),

        /** 广告 */
        ADVERTISEMENT(5)
        ;

        /**
         * Integer code that parseFromMap decodes and parseToMap writes for this type.
         */
        private int code;

        private ArticleType(int code) {
            this.code = code;
        }

        /** 通过code值拿到对象 */
        public static ArticleType valueOf(int code) {
            // Overload beside the enum's implicit valueOf(String); codes outside 1 to 5 fall
            // through the switch and return null, e.g. valueOf(0) is null.
            switch (code) {
                case 1: return NORMAL;
                case 2: return LINK;
                case 3: return VIDEO;
                case 4: return PICTURES;
                case 5: return ADVERTISEMENT;
            }
            return null;
        }

        /** code值 */
        public int code() {
            // Returns the stored code, the inverse of valueOf(int) for each constant.
            return code;
        }

    }

    /**
     * 新闻缩略图显示方式
     */
    public enum ThumbDisplayType {
        /** 不显示缩略图 */
        NONE(0),

        /** 缩略图显示在左边 */
        LEFT_ONE(1),

        /** 缩略图显示在右边 */
        RIGHT_ONE(2),

        /** 单张缩略图显示在底部 */
        BOTTOM_ONE(3),

        /** 三张缩略图显示在底部 */
        BOTTOM_THREE(4)
        ;

        private int code;

        private ThumbDisplayType(int code) {
            this.code = code;
        }

        /** 通过code值拿到对象 */
        public static ThumbDisplayType valueOf(int code) {
            // Codes run from 0 to 4 here, so 0 means NONE rather than unknown; any other code,
            // e.g. 5, returns null.
            switch (code) {
                case 0: return NONE;
                case 1: return LEFT_ONE;
                case 2: return RIGHT_ONE;
                case 3: return BOTTOM_ONE;
                case 4: return BOTTOM_THREE;
            }
            return null;
        }

        /** code值 */
        public int code() {
            return code;
        }

    }

    /**
     * 图片对象
     */
    public static class Image {
        /** 序列 */
        public int order;

        /** 图片链接 */
        public String imgUrl;

        /** 图片描述 */
        public String imgDesc;

    }

}
