/*
 * Abstract data access for stored video entities. replaceAll is built from clear followed by
 * insert, and subclasses supply the three abstract operations.
 */
package app.youtube.data;

import java.util.List;

public abstract class VideoDao {

    public abstract List<VideoEntity> getAll();

    public abstract void insert(List<VideoEntity> posts);

    public void replaceAll(List<VideoEntity> youtubeVideoEntityList) {
        clear();
        insert(youtubeVideoEntityList);
    }

    public abstract void clear();
}
