package com.norvivo.sash.loudsound;

/**
 * One entry of the list that YTParser builds.
 */
public class SingleVideo {
}
