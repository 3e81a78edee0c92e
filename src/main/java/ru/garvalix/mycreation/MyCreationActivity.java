package ru.garvalix.mycreation;

import ru.garvalix.SongMyVoice;

/**
 * The recordings screen under the name that the start screen and the Recording tab open.
 */
public class MyCreationActivity extends SongMyVoice {
}
