/*
 * ContentGroup forwards applyContents to every child, so nested contents all receive the same
 * before and after lists.
 */
package cn.tortavan.unzip.rar;

import java.util.List;

/**
 * A named piece of a Lottie shape layer that is told which contents come before and after it.
 */
public interface Content {
    String getName();

    void applyContents(List<Content> contentsBefore, List<Content> contentsAfter);
}
