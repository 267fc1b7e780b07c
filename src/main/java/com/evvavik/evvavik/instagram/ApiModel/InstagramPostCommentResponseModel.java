/*
 * Holds one response listing comments beside paging and status fields; none is annotated, so each
 * field fills only from a JSON key spelled exactly like it.
 */
package com.evvavik.evvavik.instagram.ApiModel;

import java.util.List;

public class InstagramPostCommentResponseModel {
    public List<InstagramComment> comments;

    public boolean more_available;
    public String next_max_id;
    public boolean auto_load_more_enabled;
    public int num_results;
    public String status;
}
