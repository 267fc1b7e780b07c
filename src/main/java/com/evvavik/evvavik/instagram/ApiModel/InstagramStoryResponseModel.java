/*
 * Holds one story item with its timing, media type, image, thumbnail and video, plus viewer count,
 * cursor and viewer list. highlightIds is package-private while the rest are public.
 */
package com.evvavik.evvavik.instagram.ApiModel;

import java.util.List;

public class InstagramStoryResponseModel {
    public String id;
    /**
     * expiring_at and taken_at are long here, so a JSON string value that is not numeric would
     * fail to parse into them.
     */
    public long expiring_at;
    public String userId;
    public String pk;
    public int media_type;
    public double video_duration;
    public long taken_at;
    public InstagramImage thumbnailImage;
    public InstagramImage image;
    public InstagramVideo video;
    public int viewer_count;
    public int viewer_cursor;
    public boolean isSkipped;
    public List<InstagramUser> viewers;
    List<String> highlightIds;
}
