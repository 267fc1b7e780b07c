/*
 * Mirrors a media-listing reply as a tree of JavaBeans. The outer class holds list-level flags, a
 * count, a status and next_max_id, and each ItemsBean in items holds one media entry with its
 * caption, author, location, tags, and image and video renditions. Every private field has a plain
 * getter and setter. Setters store the given reference as is and getters return that same
 * reference, so lists are shared, not copied. Nested types are static, so plain new builds them
 * without an outer MediaModel.
 */
package com.evvavik.evvavik.models;

import java.util.ArrayList;
import java.util.List;

public class MediaModel {
    /**
     * The primitive fields start at false or 0, while items, next_max_id and status start as null,
     * so code reading an instance that was never filled in must expect those nulls.
     */
    private boolean auto_load_more_enabled;
    /**
     * Declared as ArrayList rather than List, so setItems accepts only an ArrayList and getItems
     * exposes ArrayList methods.
     */
    private ArrayList<ItemsBean> items;
    private boolean more_available;
    private String next_max_id;
    /**
     * A separate long count. Nothing here keeps it equal to items.size(), so the two can disagree.
     */
    private long num_results;
    private String status;

    /**
     * Returns the stored list itself, so adding or removing through it changes this model. The
     * list is null until setItems gives it a value.
     */
    public ArrayList<ItemsBean> getItems() {
        return items;
    }

    /**
     * Returns the raw String as held, with no parsing or trimming.
     */
    public String getNext_max_id() {
        return next_max_id;
    }

    public long getNum_results() {
        return num_results;
    }

    public String getStatus() {
        return status;
    }

    public boolean isAuto_load_more_enabled() {
        return auto_load_more_enabled;
    }

    /**
     * This flag is independent of next_max_id. Neither setter reads or updates the other, so
     * callers that rely on both must check both.
     */
    public boolean isMore_available() {
        return more_available;
    }

    public void setAuto_load_more_enabled(boolean auto_load_more_enabled) {
        this.auto_load_more_enabled = auto_load_more_enabled;
    }

    /**
     * Stores the reference without copying, so later edits to the caller's list show through
     * getItems. Null is accepted.
     */
    public void setItems(ArrayList<ItemsBean> items) {
        this.items = items;
    }

    public void setMore_available(boolean more_available) {
        this.more_available = more_available;
    }

    public void setNext_max_id(String next_max_id) {
        this.next_max_id = next_max_id;
    }

    /**
     * Does not touch items. Callers that need the count to match the list must keep them in step
     * themselves.
     */
    public void setNum_results(long num_results) {
        this.num_results = num_results;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * One media entry. Unset primitive fields read as 0, 0.0 or false, so a missing like_count
     * looks the same as zero likes. Strings, lists and nested beans read as null.
     */
    public static class ItemsBean {
        private CaptionBean caption;
        private boolean caption_is_edited;
        private String client_cache_key;
        private String code;
        private long comment_count;
        private boolean comment_likes_enabled;
        /**
         * The wildcard List<?> leaves the element type open. Elements come back as Object and only
         * null can be added, so callers cast each element to the type they expect. The same holds
         * for likers, preview_comments and top_likers.
         */
        private List<?> comments;
        private long device_timestamp;
        private long filter_type;
        private boolean has_audio;
        private boolean has_liked;
        private boolean has_more_comments;
        /**
         * id is a String while pk is a long. Both are stored untouched, and nothing here links one
         * to the other.
         */
        private String id;
        /**
         * Two image shapes sit side by side. image_versions is a flat list, while image_versions2
         * wraps a list of the same ImageVersionsBean type inside Candidates. Reading the wrapped
         * list takes getImage_versions2().getCandidates(), with a null check at each step.
         */
        private List<ImageVersionsBean> image_versions;
        private Candidates image_versions2;
        /**
         * lat and lng are doubles that default to 0.0, so an unset position cannot be told apart
         * from a real 0.0, 0.0. The nested location holds its own separate lat and lng.
         */
        private double lat;
        private long like_count;
        private List<?> likers;
        private double lng;
        private LocationBean location;
        private long max_num_visible_preview_comments;
        private long media_type;
        private String organic_tracking_token;
        private boolean photo_of_you;
        private long pk;
        private List<?> preview_comments;
        /**
         * taken_at and device_timestamp are plain longs. No unit conversion or comparison between
         * them happens here.
         */
        private long taken_at;
        private List<?> top_likers;
        /**
         * The author is a UserBean, while caption and tag users are UserBeanX and UserBeanXX.
         * These are distinct classes, so a value of one cannot be assigned to a field of another,
         * even where the fields match.
         */
        private UserBean user;
        private UsertagsBean usertags;
        private double video_duration;
        /**
         * Null when no video list was set. It holds VideoVersionsBean, which has the same fields
         * as ImageVersionsBean but is a separate type.
         */
        private List<VideoVersionsBean> video_versions;

        /**
         * May be null, so getCaption().getText() needs a null check first.
         */
        public CaptionBean getCaption() {
            return caption;
        }

        public String getClient_cache_key() {
            return client_cache_key;
        }

        public String getCode() {
            return code;
        }

        public long getComment_count() {
            return comment_count;
        }

        /**
         * Returns the wildcard list as stored, with elements typed only as Object.
         */
        public List<?> getComments() {
            return comments;
        }

        public long getDevice_timestamp() {
            return device_timestamp;
        }

        public long getFilter_type() {
            return filter_type;
        }

        public String getId() {
            return id;
        }

        public List<ImageVersionsBean> getImage_versions() {
            return image_versions;
        }

        /**
         * Returns the Candidates wrapper, not the list. Call getCandidates() on it to reach the
         * ImageVersionsBean entries.
         */
        public Candidates getImage_versions2() {
            return image_versions2;
        }

        public double getLat() {
            return lat;
        }

        public long getLike_count() {
            return like_count;
        }

        public List<?> getLikers() {
            return likers;
        }

        public double getLng() {
            return lng;
        }

        /**
         * May be null when no location was set. Its lat and lng are separate from this item's own
         * getLat and getLng.
         */
        public LocationBean getLocation() {
            return location;
        }

        public long getMax_num_visible_preview_comments() {
            return max_num_visible_preview_comments;
        }

        public long getMedia_type() {
            return media_type;
        }

        public String getOrganic_tracking_token() {
            return organic_tracking_token;
        }

        public long getPk() {
            return pk;
        }

        public List<?> getPreview_comments() {
            return preview_comments;
        }

        public long getTaken_at() {
            return taken_at;
        }

        public List<?> getTop_likers() {
            return top_likers;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * Tagged users sit two levels down: getUsertags().getIn() gives InBean entries, and each
         * entry has its own getUser(). Either level can be null.
         */
        public UsertagsBean getUsertags() {
            return usertags;
        }

        public double getVideo_duration() {
            return video_duration;
        }

        public List<VideoVersionsBean> getVideo_versions() {
            return video_versions;
        }

        /**
         * Boolean getters put the is prefix in front of the full field name, which is why fields
         * already starting with is_ get names like isIs_private.
         */
        public boolean isCaption_is_edited() {
            return caption_is_edited;
        }

        public boolean isComment_likes_enabled() {
            return comment_likes_enabled;
        }

        public boolean isHas_audio() {
            return has_audio;
        }

        public boolean isHas_liked() {
            return has_liked;
        }

        public boolean isHas_more_comments() {
            return has_more_comments;
        }

        public boolean isPhoto_of_you() {
            return photo_of_you;
        }

        public void setCaption(CaptionBean caption) {
            this.caption = caption;
        }

        public void setCaption_is_edited(boolean caption_is_edited) {
            this.caption_is_edited = caption_is_edited;
        }

        public void setClient_cache_key(String client_cache_key) {
            this.client_cache_key = client_cache_key;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setComment_count(long comment_count) {
            this.comment_count = comment_count;
        }

        public void setComment_likes_enabled(boolean comment_likes_enabled) {
            this.comment_likes_enabled = comment_likes_enabled;
        }

        /**
         * Any List can be passed because the parameter is List<?>. It is stored without copying.
         */
        public void setComments(List<?> comments) {
            this.comments = comments;
        }

        public void setDevice_timestamp(long device_timestamp) {
            this.device_timestamp = device_timestamp;
        }

        public void setFilter_type(long filter_type) {
            this.filter_type = filter_type;
        }

        public void setHas_audio(boolean has_audio) {
            this.has_audio = has_audio;
        }

        public void setHas_liked(boolean has_liked) {
            this.has_liked = has_liked;
        }

        public void setHas_more_comments(boolean has_more_comments) {
            this.has_more_comments = has_more_comments;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage_versions(List<ImageVersionsBean> image_versions) {
            this.image_versions = image_versions;
        }

        /**
         * Replaces the whole Candidates wrapper. Passing null drops the wrapped list as well.
         */
        public void setImage_versions2(Candidates image_versions2) {
            this.image_versions2 = image_versions2;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLike_count(long like_count) {
            this.like_count = like_count;
        }

        public void setLikers(List<?> likers) {
            this.likers = likers;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setLocation(LocationBean location) {
            this.location = location;
        }

        /**
         * No range check is made, so negative or very large values are stored as given.
         */
        public void setMax_num_visible_preview_comments(long max_num_visible_preview_comments) {
            this.max_num_visible_preview_comments = max_num_visible_preview_comments;
        }

        public void setMedia_type(long media_type) {
            this.media_type = media_type;
        }

        public void setOrganic_tracking_token(String organic_tracking_token) {
            this.organic_tracking_token = organic_tracking_token;
        }

        public void setPhoto_of_you(boolean photo_of_you) {
            this.photo_of_you = photo_of_you;
        }

        public void setPk(long pk) {
            this.pk = pk;
        }

        public void setPreview_comments(List<?> preview_comments) {
            this.preview_comments = preview_comments;
        }

        public void setTaken_at(long taken_at) {
            this.taken_at = taken_at;
        }

        public void setTop_likers(List<?> top_likers) {
            this.top_likers = top_likers;
        }

        /**
         * Stores the UserBean reference, so later edits to that bean show through getUser.
         */
        public void setUser(UserBean user) {
            this.user = user;
        }

        public void setUsertags(UsertagsBean usertags) {
            this.usertags = usertags;
        }

        public void setVideo_duration(double video_duration) {
            this.video_duration = video_duration;
        }

        public void setVideo_versions(List<VideoVersionsBean> video_versions) {
            this.video_versions = video_versions;
        }

        /**
         * One video rendition: a url plus width, height and type as unchecked longs. For an aspect
         * ratio, long division gives 640 / 360 = 1, so cast to double first to get about 1.78. An
         * unset height of 0 makes long division throw ArithmeticException.
         */
        public static class VideoVersionsBean {
            private long height;
            private long type;
            private String url;
            private long width;

            public long getHeight() {
                return height;
            }

            public long getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public long getWidth() {
                return width;
            }

            public void setHeight(long height) {
                this.height = height;
            }

            public void setType(long type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setWidth(long width) {
                this.width = width;
            }
        }

        /**
         * Has the same four fields as VideoVersionsBean. It is used both by the flat
         * image_versions list and inside Candidates.
         */
        public static class ImageVersionsBean {
            private long height;
            private long type;
            private String url;
            private long width;

            public long getHeight() {
                return height;
            }

            public long getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public long getWidth() {
                return width;
            }

            public void setHeight(long height) {
                this.height = height;
            }

            public void setType(long type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setWidth(long width) {
                this.width = width;
            }
        }

        /**
         * Wraps the image list one level deeper than image_versions. getCandidates returns null
         * when the list was never set.
         */
        public static class Candidates {
            private List<ImageVersionsBean> candidates;

            public List<ImageVersionsBean> getCandidates() {
                return candidates;
            }

            public void setCandidates(List<ImageVersionsBean> candidates) {
                this.candidates = candidates;
            }
        }

        /**
         * Holds the item's tag entries in the list named in, and each entry carries its own
         * position and user.
         */
        public static class UsertagsBean {
            private List<InBean> in;

            public List<InBean> getIn() {
                return in;
            }

            public void setIn(List<InBean> in) {
                this.in = in;
            }

            /**
             * position is a List<Double> with no length check. time_in_video is a raw Object, so
             * its runtime type is whatever was stored, and it needs an instanceof check before a
             * cast.
             */
            public static class InBean {
                private List<Double> position;
                private Object time_in_video;
                private UserBeanXX user;

                public List<Double> getPosition() {
                    return position;
                }

                public Object getTime_in_video() {
                    return time_in_video;
                }

                public UserBeanXX getUser() {
                    return user;
                }

                public void setPosition(List<Double> position) {
                    this.position = position;
                }

                public void setTime_in_video(Object time_in_video) {
                    this.time_in_video = time_in_video;
                }

                public void setUser(UserBeanXX user) {
                    this.user = user;
                }

                /**
                 * A reduced user record with six of the ten fields in UserBean. It lacks
                 * can_boost_post, has_anonymous_profile_picture, is_unpublished and
                 * profile_pic_id.
                 */
                public static class UserBeanXX {
                    private String full_name;
                    private boolean is_private;
                    private boolean is_verified;
                    private long pk;
                    private String profile_pic_url;
                    private String username;

                    public String getFull_name() {
                        return full_name;
                    }

                    public long getPk() {
                        return pk;
                    }

                    public String getProfile_pic_url() {
                        return profile_pic_url;
                    }

                    public String getUsername() {
                        return username;
                    }

                    public boolean isIs_private() {
                        return is_private;
                    }

                    public boolean isIs_verified() {
                        return is_verified;
                    }

                    public void setFull_name(String full_name) {
                        this.full_name = full_name;
                    }

                    public void setIs_private(boolean is_private) {
                        this.is_private = is_private;
                    }

                    public void setIs_verified(boolean is_verified) {
                        this.is_verified = is_verified;
                    }

                    public void setPk(long pk) {
                        this.pk = pk;
                    }

                    public void setProfile_pic_url(String profile_pic_url) {
                        this.profile_pic_url = profile_pic_url;
                    }

                    public void setUsername(String username) {
                        this.username = username;
                    }
                }
            }
        }

        /**
         * A place attached to an item. facebook_places_id and pk are longs that default to 0,
         * while address, city, external_source and name default to null.
         */
        public static class LocationBean {
            private String address;
            private String city;
            private String external_source;
            private long facebook_places_id;
            private double lat;
            private double lng;
            private String name;
            private long pk;

            public String getAddress() {
                return address;
            }

            public String getCity() {
                return city;
            }

            public String getExternal_source() {
                return external_source;
            }

            public long getFacebook_places_id() {
                return facebook_places_id;
            }

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }

            public String getName() {
                return name;
            }

            public long getPk() {
                return pk;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setExternal_source(String external_source) {
                this.external_source = external_source;
            }

            public void setFacebook_places_id(long facebook_places_id) {
                this.facebook_places_id = facebook_places_id;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPk(long pk) {
                this.pk = pk;
            }
        }

        /**
         * The caption of an item, with its own pk, media_id and user_id as longs. user_id and
         * user.getPk() are stored separately, and nothing here keeps them equal.
         */
        public static class CaptionBean {
            private long bit_flags;
            private String content_type;
            /**
             * created_at and created_at_utc are two independent longs, and neither is derived from
             * the other here.
             */
            private long created_at;
            private long created_at_utc;
            private long media_id;
            private long pk;
            private String status;
            private String text;
            private long type;
            private UserBeanX user;
            private long user_id;

            public long getBit_flags() {
                return bit_flags;
            }

            public String getContent_type() {
                return content_type;
            }

            public long getCreated_at() {
                return created_at;
            }

            public long getCreated_at_utc() {
                return created_at_utc;
            }

            public long getMedia_id() {
                return media_id;
            }

            public long getPk() {
                return pk;
            }

            public String getStatus() {
                return status;
            }

            /**
             * Returns the caption text as stored. It may be null when the caption was never given
             * text.
             */
            public String getText() {
                return text;
            }

            public long getType() {
                return type;
            }

            public UserBeanX getUser() {
                return user;
            }

            public long getUser_id() {
                return user_id;
            }

            public void setBit_flags(long bit_flags) {
                this.bit_flags = bit_flags;
            }

            public void setContent_type(String content_type) {
                this.content_type = content_type;
            }

            public void setCreated_at(long created_at) {
                this.created_at = created_at;
            }

            public void setCreated_at_utc(long created_at_utc) {
                this.created_at_utc = created_at_utc;
            }

            public void setMedia_id(long media_id) {
                this.media_id = media_id;
            }

            public void setPk(long pk) {
                this.pk = pk;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setType(long type) {
                this.type = type;
            }

            public void setUser(UserBeanX user) {
                this.user = user;
            }

            public void setUser_id(long user_id) {
                this.user_id = user_id;
            }

            /**
             * Has the same ten fields and accessors as UserBean but is a separate class, so
             * copying between the two has to go field by field.
             */
            public static class UserBeanX {
                private boolean can_boost_post;
                private String full_name;
                private boolean has_anonymous_profile_picture;
                private boolean is_private;
                private boolean is_unpublished;
                private boolean is_verified;
                private long pk;
                private String profile_pic_id;
                private String profile_pic_url;
                private String username;

                public String getFull_name() {
                    return full_name;
                }

                public long getPk() {
                    return pk;
                }

                public String getProfile_pic_id() {
                    return profile_pic_id;
                }

                public String getProfile_pic_url() {
                    return profile_pic_url;
                }

                public String getUsername() {
                    return username;
                }

                public boolean isCan_boost_post() {
                    return can_boost_post;
                }

                public boolean isHas_anonymous_profile_picture() {
                    return has_anonymous_profile_picture;
                }

                public boolean isIs_private() {
                    return is_private;
                }

                public boolean isIs_unpublished() {
                    return is_unpublished;
                }

                public boolean isIs_verified() {
                    return is_verified;
                }

                public void setCan_boost_post(boolean can_boost_post) {
                    this.can_boost_post = can_boost_post;
                }

                public void setFull_name(String full_name) {
                    this.full_name = full_name;
                }

                public void setHas_anonymous_profile_picture(boolean has_anonymous_profile_picture) {
                    this.has_anonymous_profile_picture = has_anonymous_profile_picture;
                }

                public void setIs_private(boolean is_private) {
                    this.is_private = is_private;
                }

                public void setIs_unpublished(boolean is_unpublished) {
                    this.is_unpublished = is_unpublished;
                }

                public void setIs_verified(boolean is_verified) {
                    this.is_verified = is_verified;
                }

                public void setPk(long pk) {
                    this.pk = pk;
                }

                public void setProfile_pic_id(String profile_pic_id) {
                    this.profile_pic_id = profile_pic_id;
                }

                public void setProfile_pic_url(String profile_pic_url) {
                    this.profile_pic_url = profile_pic_url;
                }

                public void setUsername(String username) {
                    this.username = username;
                }
            }
        }

        /**
         * The author of an item. pk is a long, and the string fields are stored as given without
         * validation.
         */
        public static class UserBean {
            private boolean can_boost_post;
            private String full_name;
            private boolean has_anonymous_profile_picture;
            private boolean is_private;
            private boolean is_unpublished;
            private boolean is_verified;
            private long pk;
            private String profile_pic_id;
            private String profile_pic_url;
            private String username;

            public String getFull_name() {
                return full_name;
            }

            public long getPk() {
                return pk;
            }

            public String getProfile_pic_id() {
                return profile_pic_id;
            }

            public String getProfile_pic_url() {
                return profile_pic_url;
            }

            public String getUsername() {
                return username;
            }

            public boolean isCan_boost_post() {
                return can_boost_post;
            }

            public boolean isHas_anonymous_profile_picture() {
                return has_anonymous_profile_picture;
            }

            public boolean isIs_private() {
                return is_private;
            }

            public boolean isIs_unpublished() {
                return is_unpublished;
            }

            public boolean isIs_verified() {
                return is_verified;
            }

            public void setCan_boost_post(boolean can_boost_post) {
                this.can_boost_post = can_boost_post;
            }

            public void setFull_name(String full_name) {
                this.full_name = full_name;
            }

            public void setHas_anonymous_profile_picture(boolean has_anonymous_profile_picture) {
                this.has_anonymous_profile_picture = has_anonymous_profile_picture;
            }

            public void setIs_private(boolean is_private) {
                this.is_private = is_private;
            }

            public void setIs_unpublished(boolean is_unpublished) {
                this.is_unpublished = is_unpublished;
            }

            public void setIs_verified(boolean is_verified) {
                this.is_verified = is_verified;
            }

            public void setPk(long pk) {
                this.pk = pk;
            }

            public void setProfile_pic_id(String profile_pic_id) {
                this.profile_pic_id = profile_pic_id;
            }

            public void setProfile_pic_url(String profile_pic_url) {
                this.profile_pic_url = profile_pic_url;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }
}
