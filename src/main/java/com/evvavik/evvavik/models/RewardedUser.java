/*
 * Pairs a column number with a rewarded time; both public fields stay writable after construction.
 */
package com.evvavik.evvavik.models;

public class RewardedUser {

     public int columnNo;
     public long userRewardedTime;

      public RewardedUser(int columnNo , long userRewardedTime) {
          this.columnNo = columnNo;
          this.userRewardedTime = userRewardedTime;
      }

}
