/*
 * Mutable record for one media file: its place in a group, type, size, path, creation date and
 * time, frame size, and timing values.
 */
package com.lormera.cr33900_sdk.AbilityInterface.Structure;

public class MediaInfo {
    public int groupIndex = 0;
    public int totalFileInGroup = 0;
    public int fileIndex = 0;
    //media type
    public int fileType = 0;
    public int fileSize;
    public String fileFullPath;
    public String createDate;
    public String createTime;
    public int width;
    public int height;
    public int attribute;
    public int duration;
    public int orientation;
    public int preRecTime;
}
