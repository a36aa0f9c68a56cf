/*
 * Groups child path contents under one name and one Matrix. applyContents forwards the neighbour
 * lists to each child unchanged. getPath rebuilds one combined Path by adding each child's path
 * transformed by the matrix.
 */
package cn.tortavan.unzip.rar;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.List;

/**
 * Path contents drawn together under one transformation matrix.
 */
public class ContentGroup implements PathContent {
    private final String name;
    private final List<PathContent> pathList;
    private final Matrix matrix;
    private final Path path = new Path();

    public ContentGroup(String name, List<PathContent> pathList, Matrix matrix) {
        this.name = name;
        this.pathList = pathList;
        this.matrix = matrix;
    }

    public List<PathContent> getPathList() {
        return pathList;
    }

    public Matrix getTransformationMatrix() {
        return matrix;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void applyContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        for (PathContent content : pathList) {
            content.applyContents(contentsBefore, contentsAfter);
        }
    }

    @Override
    public Path getPath() {
        // The same Path object is reset, filled and returned each time, so a caller holding an
        // earlier result sees it overwritten by the next getPath call.
        path.reset();
        for (PathContent content : pathList) {
            // Children are added in list order, and the matrix transforms each copy as it is
            // added.
            path.addPath(content.getPath(), matrix);
        }
        return path;
    }
}
