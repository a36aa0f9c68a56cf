/*
 * Combines the path contents that come before it in a content list into one Path, following the
 * merge mode: either a plain append of paths or a boolean path operation. takeChildren must run
 * first to collect those contents. getPath then rebuilds resultPath on every call from the
 * children's current paths. The three Path fields are reused buffers that are reset before each
 * build, so the returned Path is overwritten by the next call.
 */
package cn.tortavan.unzip.rar;

import android.annotation.TargetApi;
import android.graphics.Path;
import android.os.Build;

import com.airbnb.lottie.model.content.MergePaths;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

@TargetApi(19)
public class MergePathsContent implements PathContent, AbsorbingContent {
    public final List<PathContent> contents;
    public final Path firstPath;
    public final MergePaths mergePaths;
    public final String name;
    public final Path remainingPath;
    public final Path resultPath;

    public MergePathsContent(MergePaths mergePaths) {
        this.firstPath = new Path();
        this.remainingPath = new Path();
        this.resultPath = new Path();
        this.contents = new ArrayList<>();
        // Boolean path operations need API 19, so construction throws on older devices.
        if (Build.VERSION.SDK_INT >= 19) {
            this.name = mergePaths.getName();
            this.mergePaths = mergePaths;
            return;
        }
        throw new IllegalStateException("Merge paths are not supported pre-KitKat.");
    }

    public final void unionChildPaths() {
        for (int i = 0; i < this.contents.size(); i++) {
            // MERGE mode appends the child paths with no boolean operation, so overlapping shapes
            // stay as separate contours.
            this.resultPath.addPath(this.contents.get(i).getPath());
        }
    }

    @Override
    public void applyContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        for (int i = 0; i < this.contents.size(); i++) {
            this.contents.get(i).applyContents(contentsBefore, contentsAfter);
        }
    }

    @TargetApi(19)
    public final void computeBooleanOp(Path.Op op) {
        this.remainingPath.reset();
        this.firstPath.reset();
        // All contents after the first are combined into one path, the first is the operand they act on
        for (int i = this.contents.size() - 1; i >= 1; i--) {
            PathContent content = this.contents.get(i);
            if (content instanceof ContentGroup) {
                ContentGroup group = (ContentGroup) content;
                List<PathContent> pathList = group.getPathList();
                for (int j = pathList.size() - 1; j >= 0; j--) {
                    Path path = pathList.get(j).getPath();
                    // Path.transform with one argument changes the path in place, applying the
                    // group's matrix before the path is added.
                    path.transform(group.getTransformationMatrix());
                    this.remainingPath.addPath(path);
                }
            } else {
                this.remainingPath.addPath(content.getPath());
            }
        }
        // Requires at least one collected content, because get(0) throws IndexOutOfBoundsException
        // on an empty list.
        PathContent firstContent = this.contents.get(0);
        if (firstContent instanceof ContentGroup) {
            ContentGroup firstGroup = (ContentGroup) firstContent;
            List<PathContent> firstPathList = firstGroup.getPathList();
            for (int i = 0; i < firstPathList.size(); i++) {
                Path path = firstPathList.get(i).getPath();
                path.transform(firstGroup.getTransformationMatrix());
                this.firstPath.addPath(path);
            }
        } else {
            this.firstPath.set(firstContent.getPath());
        }
        // For SUBTRACT, REVERSE_DIFFERENCE removes firstPath from remainingPath, so the first
        // content is cut out of all the others.
        this.resultPath.op(this.firstPath, this.remainingPath, op);
    }

    @Override
    public void takeChildren(ListIterator<Content> listIterator) {
        // Move back to this content, then take over every path content that precedes it
        while (listIterator.hasPrevious() && listIterator.previous() != this) {
        }
        // Contents are added nearest-first and removed from the iterator's list. For [A, B, this]
        // the loop takes B and then A, giving contents [B, A], so B becomes the boolean-operation
        // operand.
        while (listIterator.hasPrevious()) {
            Content previous = listIterator.previous();
            if (previous instanceof PathContent) {
                this.contents.add((PathContent) previous);
                listIterator.remove();
            }
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Path getPath() {
        this.resultPath.reset();
        // A hidden merge returns the path that was just reset, which is empty.
        if (this.mergePaths.isHidden()) {
            return this.resultPath;
        }
        switch (this.mergePaths.getMode()) {
            case MERGE:
                unionChildPaths();
                break;
            case ADD:
                computeBooleanOp(Path.Op.UNION);
                break;
            case SUBTRACT:
                computeBooleanOp(Path.Op.REVERSE_DIFFERENCE);
                break;
            case INTERSECT:
                computeBooleanOp(Path.Op.INTERSECT);
                break;
            case EXCLUDE_INTERSECTIONS:
                computeBooleanOp(Path.Op.XOR);
                break;
            default:
                break;
        }
        return this.resultPath;
    }
}
