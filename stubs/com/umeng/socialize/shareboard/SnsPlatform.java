// Stand-in for the UMeng share SDK's com.umeng.socialize.shareboard.SnsPlatform (not served here):
// the share board's entry handed to ShareBoardlistener; the app reads nothing from it.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
