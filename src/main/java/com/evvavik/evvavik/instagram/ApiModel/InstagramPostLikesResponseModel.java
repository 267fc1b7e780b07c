/*
 * Holds one response listing users beside paging and status fields; with no annotations, each
 * field fills only from an identically spelled JSON key.
 */
package com.evvavik.evvavik.instagram.ApiModel;

import java.util.List;

public class InstagramPostLikesResponseModel {
    public boolean more_available;
    public boolean auto_load_more_enabled;
    public int num_results;
    public String status;
    public String next_max_id;
    public List<InstagramUser> users;
}
