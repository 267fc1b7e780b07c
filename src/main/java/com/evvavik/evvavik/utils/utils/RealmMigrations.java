/*
 * Upgrades a stored Realm database from the schema version it was written with to the current one,
 * one numbered step at a time. Each `oldVersion < N` block is one step, and the blocks run in
 * ascending order, so an old file passes through every later step in a single call. Field type
 * changes follow one pattern: add a temporary "new…" field, copy each object's old value into it
 * with transform, remove the old field, then rename the temporary field to the old name. The last
 * two steps delete every row of a class before giving that class a primary key.
 */
package com.evvavik.evvavik.utils.utils;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmList;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class RealmMigrations implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        // Version 13 step: four classes get non-null primitive or list fields in place of older
        // stored forms, and a new user class is created.
        if (oldVersion < 13) {
            RealmObjectSchema trackedUser = schema.get("TrackedInstagramUser");
            trackedUser.addField("newIsPrivate", boolean.class)
                    .transform(obj -> {
                        // The old value may be null, a plain Boolean, or a wrapper object whose
                        // "val" field holds the Boolean; any other shape keeps the default false.
                        // A wrapper with val = true gives true, and null gives false.
                        Boolean prevVal = false;
                        if (obj.get("isPrivate") == null) {
                            obj.setBoolean("newIsPrivate", false);
                            return;
                        } else if (obj.get("isPrivate") instanceof Boolean) {
                            prevVal = (Boolean)obj.get("isPrivate");
                        } else if (((DynamicRealmObject)obj.get("isPrivate")).get("val") instanceof Boolean) {
                            prevVal = (Boolean)((DynamicRealmObject)obj.get("isPrivate")).get("val");
                        }
                        // The removeField and renameField calls run only after transform has
                        // visited every object, so the old value is still readable inside the
                        // lambda.
                        obj.setBoolean("newIsPrivate", prevVal);
                    })
                    .removeField("isPrivate")
                    .renameField("newIsPrivate", "isPrivate");
            // Same three-way rule as isPrivate, applied to outgoingRequest with false as the
            // default.
            trackedUser.addField("newOutgoingRequest", boolean.class)
                    .transform(obj -> {
                        Boolean prevVal = false;
                        if (obj.get("outgoingRequest") == null) {
                            obj.setBoolean("newOutgoingRequest", false);
                            return;
                        } else if (obj.get("outgoingRequest") instanceof Boolean) {
                            prevVal = (Boolean)obj.get("outgoingRequest");
                        } else if (((DynamicRealmObject)obj.get("outgoingRequest")).get("val") instanceof Boolean) {
                            prevVal = (Boolean)((DynamicRealmObject)obj.get("outgoingRequest")).get("val");
                        }
                        obj.setBoolean("newOutgoingRequest", prevVal);
                    })
                    .removeField("outgoingRequest")
                    .renameField("newOutgoingRequest", "outgoingRequest");

            RealmObjectSchema trackedImage = schema.get("TrackedInstagramImage");
            trackedImage.addField("newWidth", float.class)
                    .transform(obj -> {
                        // Same rule for floats: null, an unwrapped Float, or a wrapper's "val";
                        // anything else stays 0. A wrapper holding 640.0 gives 640.0.
                        Float prevVal = 0F;
                        if (obj.get("width") == null) {
                            obj.setFloat("newWidth", prevVal);
                            return;
                        } else if (obj.get("width") instanceof Float) {
                            prevVal = (Float)obj.get("width");
                        } else if (((DynamicRealmObject)obj.get("width")).get("val") instanceof Float) {
                            prevVal = (Float)((DynamicRealmObject)obj.get("width")).get("val");
                        }
                        obj.setFloat("newWidth", prevVal);
                    })
                    .removeField("width")
                    .renameField("newWidth", "width");
            // height follows the same rule as width, defaulting to 0.
            trackedImage.addField("newHeight", float.class)
                    .transform(obj -> {
                        Float prevVal = 0F;
                        if (obj.get("height") == null) {
                            obj.setFloat("newHeight", prevVal);
                            return;
                        } else if (obj.get("height") instanceof Float) {
                            prevVal = (Float)obj.get("height");
                        } else if (((DynamicRealmObject)obj.get("height")).get("val") instanceof Float) {
                            prevVal = (Float)((DynamicRealmObject)obj.get("height")).get("val");
                        }
                        obj.setFloat("newHeight", prevVal);
                    })
                    .removeField("height")
                    .renameField("newHeight", "height");

            RealmObjectSchema trackedVideo = schema.get("TrackedInstagramVideo");
            // The video class repeats the image class's width and height conversion with the same
            // 0 default.
            trackedVideo.addField("newWidth", float.class)
                    .transform(obj -> {
                        Float prevVal = 0F;
                        if (obj.get("width") == null) {
                            obj.setFloat("newWidth", prevVal);
                            return;
                        } else if (obj.get("width") instanceof Float) {
                            prevVal = (Float)obj.get("width");
                        } else if (((DynamicRealmObject)obj.get("width")).get("val") instanceof Float) {
                            prevVal = (Float)((DynamicRealmObject)obj.get("width")).get("val");
                        }
                        obj.setFloat("newWidth", prevVal);
                    })
                    .removeField("width")
                    .renameField("newWidth", "width");
            trackedVideo.addField("newHeight", float.class)
                    .transform(obj -> {
                        Float prevVal = 0F;
                        if (obj.get("height") == null) {
                            obj.setFloat("newHeight", prevVal);
                            return;
                        } else if (obj.get("height") instanceof Float) {
                            prevVal = (Float)obj.get("height");
                        } else if (((DynamicRealmObject)obj.get("height")).get("val") instanceof Float) {
                            prevVal = (Float)((DynamicRealmObject)obj.get("height")).get("val");
                        }
                        obj.setFloat("newHeight", prevVal);
                    })
                    .removeField("height")
                    .renameField("newHeight", "height");

            RealmObjectSchema trackedPost = schema.get("TrackedInstagramPost");
            // The new list holds TrackedInstagramActivity objects, so that class must already
            // exist in the schema at this step.
            trackedPost.addRealmListField("newPreviewComments", schema.get("TrackedInstagramActivity"))
                    .transform(obj -> {
                        // The old value may be null, already a RealmList, or an object that holds
                        // the list in its "trackedInstagramActivity" field; otherwise the new list
                        // stays empty. The same list object is assigned, so its elements carry
                        // over unchanged.
                        RealmList<DynamicRealmObject> prevVal = new RealmList<>();
                        if (obj.get("previewComments") == null) {
                            obj.set("newPreviewComments", prevVal);
                            return;
                        } else if (obj.get("previewComments") instanceof RealmList) {
                            prevVal = (RealmList<DynamicRealmObject>)obj.get("previewComments");
                        } else if (((DynamicRealmObject)obj.get("previewComments")).get("trackedInstagramActivity") != null) {
                            prevVal = (RealmList<DynamicRealmObject>)((DynamicRealmObject)obj.get("previewComments")).get("trackedInstagramActivity");
                        }
                        obj.set("newPreviewComments", prevVal);
                    })
                    .removeField("previewComments")
                    .renameField("newPreviewComments", "previewComments");

            // userId is the indexed primary key; createdAt uses the boxed Long type, so Realm
            // creates it as a nullable integer field.
            schema.create("StalkersInstagramUser")
                    .addField("userId", String.class, FieldAttribute.INDEXED, FieldAttribute.PRIMARY_KEY)
                    .addField("username", String.class)
                    .addField("fullname", String.class)
                    .addField("profilePicUrl", String.class)
                    .addField("highResolutionProfilePicUrl", String.class)
                    .addField("createdAt", Long.class);
        }
        if (oldVersion < 14) {
            RealmObjectSchema trackedPost = schema.get("TrackedInstagramPost");
            // The old flag was stored as an integer, which reads back as a Long. Only exactly 1
            // becomes true; 0, 2, -1, a non-integer value or null all become false.
            trackedPost.addField("newHasLiked", boolean.class)
                    .transform(obj -> {
                        // null is checked first because the Long cast below needs a non-null
                        // value.
                        if (obj.get("hasLiked") == null) {
                            obj.setBoolean("newHasLiked", false);
                        } else {
                            long prevVal = 0;
                            if (obj.get("hasLiked") instanceof Long) {
                                prevVal = (long)obj.get("hasLiked");
                            }
                            if (prevVal == 1) {
                                obj.setBoolean("newHasLiked", true);
                            } else {
                                obj.setBoolean("newHasLiked", false);
                            }
                        }
                    })
                    .removeField("hasLiked")
                    .renameField("newHasLiked", "hasLiked");
            // Same integer-to-boolean rule as hasLiked: only exactly 1 becomes true.
            trackedPost.addField("newMediaOfYou", boolean.class)
                    .transform(obj -> {
                        if (obj.get("mediaOfYou") == null) {
                            obj.setBoolean("newMediaOfYou", false);
                        } else {
                            long prevVal = 0;
                            if (obj.get("mediaOfYou") instanceof Long) {
                                prevVal = (long)obj.get("mediaOfYou");
                            }
                            if (prevVal == 1) {
                                obj.setBoolean("newMediaOfYou", true);
                            } else {
                                obj.setBoolean("newMediaOfYou", false);
                            }
                        }
                    })
                    .removeField("mediaOfYou")
                    .renameField("newMediaOfYou", "mediaOfYou");


        }
        // Version 15 step: both fields are dropped outright, so their stored data is lost.
        if (oldVersion < 15) {
            RealmObjectSchema trackedPost = schema.get("TrackedInstagramPost");
            trackedPost.removeField("mediumResolutionImage");
            trackedPost.removeField("thumbnailImage");
        }
        if (oldVersion < 16) {
            RealmObjectSchema trackedImage = schema.get("TrackedInstagramImage");
            // Every stored image is deleted before the key is added. Existing rows could share a
            // pk value, and a primary key must be unique, so this delete has to come first.
            realm.where("TrackedInstagramImage").findAll().deleteAllFromRealm();
            trackedImage.addPrimaryKey("pk");
        }
        if (oldVersion < 17) {
            // Same approach as version 16: all stored posts are deleted, and their links from
            // other objects are lost, so postId can become a unique primary key.
            RealmObjectSchema trackedPost = schema.get("TrackedInstagramPost");
            realm.where("TrackedInstagramPost").findAll().deleteAllFromRealm();
            trackedPost.addPrimaryKey("postId");
        }
    }
}
