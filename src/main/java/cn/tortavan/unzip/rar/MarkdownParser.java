/*
 * Turns markdown text into a Spannable for display. readBlock loads every line except those the
 * rules call link or image references into a LineBlock of TextNodes. parseLines walks that block
 * with a cursor: it merges continuation lines into one line, rewrites a line followed by a rule 28
 * or 29 line into a "# " or "## " heading, and removes lines that match rule 25. It then lets the
 * MarkdownRules handlers tag each line and build its styled extra text. buildSpannable joins the
 * extras, choosing separators by line type. The rules see the same block through the provider set
 * in parseLines. Rule ids are plain ints whose meaning lives in the rules object.
 */
package cn.tortavan.unzip.rar;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Markdown parser.
 */
public class MarkdownParser {

    /**
     * Read to its end by readBlock, so a second parse call finds no lines and returns null.
     */
    public BufferedReader reader;
    /**
     * A fresh DefaultMarkdownRules per parser, bound to the given fragment context.
     */
    public MarkdownRules rules;

    public MarkdownParser(BufferedReader in, FragmentContext fragmentContext) {
        this.reader = in;
        this.rules = new DefaultMarkdownRules(fragmentContext);
    }

    public MarkdownParser(InputStream in, FragmentContext fragmentContext) {
        this(new BufferedReader(new InputStreamReader(in)), fragmentContext);
    }

    public MarkdownParser(String s, FragmentContext fragmentContext) {
        // A null string is read as empty, so readBlock returns null and parse returns null.
        this(new BufferedReader(new StringReader(s==null?"":s)), fragmentContext);
    }

    /**
     * skip empty lines at the current position
     *
     * @param block lines
     * @return whether any line was removed
     */
    public final boolean skipBlankLines(LineBlock block) {
        boolean removed = false;
        // Removes lines matching rule 25 from the cursor onward; it stops at the first other line
        // or when no current line is left.
        while (block.currentLine() != null) {
            if (rules.matches(25, block.currentLine())) {
                block.removeCurrentLine();
                removed = true;
            } else {
                break;
            }
        }
        return removed;
    }

    public final LineBlock readBlock() throws IOException {
        LineBlock block = null;
        TextNode lastLn = null;
        String s = null;
        // readLine strips the line terminator, so TextNode text never ends in a newline.
        while ((s = this.reader.readLine()) != null) {
            // Lines the rules report as link or image references never enter the block.
            if (!rules.isLinkReference(s) && !rules.isImageReference(s)) {
                TextNode ln = new TextNode(s);
                // initialize block head
                if (lastLn == null) {
                    block = new LineBlock(ln);
                    lastLn = ln;
                } else {
                    block.append(ln);
                }
            }
        }
        // Null when the input had no lines or only reference lines.
        return block;
    }

    /**
     * Text
     * ===
     *
     * @param block lines
     * @param lvl   quote level of the current line
     * @param s     line content
     * @return whether the current line became a heading
     */
    public final boolean applyHeading1(LineBlock block, int lvl, String s) {
        // s is the following line with its quote markers already stripped by continueParagraph;
        // the prefix is applied to the current line.
        if (rules.matchesText(28, s)) {
            String content = block.currentLine().getText();
            int idx1 = -1;
            int idx2 = -1;
            // Group 2 is the text after lvl "> " markers; for example, with lvl 1 and "> Title",
            // group 2 starts at index 2 and the result is "> # Title". With lvl 0 the match always
            // succeeds, so the else branch applies only when the line has fewer markers than lvl.
            Pattern p = Pattern.compile("^\\s{0,3}(>\\s+?){" + lvl + "}(.*)");
            Matcher m = p.matcher(content);
            String s1 = null;
            if (m.find()) {
                idx1 = m.start(2);
                idx2 = m.end(2);
                s1 = content.substring(0, idx1) + "# " + content.subSequence(idx1, idx2);
            } else {
                s1 = "# " + content;
            }
            block.currentLine().setText(s1);
            // The line that triggered the heading is removed so it is not rendered as text.
            block.removeNextLine();
            return true;
        }
        return false;
    }

    /**
     * Text
     * ---
     *
     * @param block lines
     * @param lvl   quote level of the current line
     * @param s     line content
     * @return whether the current line became a heading
     */
    public final boolean applyHeading2(LineBlock block, int lvl, String s) {
        // Same rewrite as applyHeading1, but triggered by rule 29 and using a level-two "## "
        // prefix.
        if (rules.matchesText(29, s)) {
            String content = block.currentLine().getText();
            int idx1 = -1;
            int idx2 = -1;
            Pattern p = Pattern.compile("^\\s{0,3}(>\\s+?){" + lvl + "}(.*)");
            Matcher m = p.matcher(block.currentLine().getText());
            String s1 = null;
            if (m.find()) {
                idx1 = m.start(2);
                idx2 = m.end(2);
                s1 = content.substring(0, idx1) + "## " + content.subSequence(idx1, idx2);
            } else {
                s1 = "## " + content;
            }
            block.currentLine().setText(s1);
            block.removeNextLine();
            return true;
        }
        return false;
    }

    /**
     * merge paragraphs
     *
     * @param block lines
     * @return true when the next line starts something else
     */
    public final boolean continueParagraph(LineBlock block, boolean paragraphOnly) {
        // Counts from rule 8 are used as the number of leading "> " markers to strip below.
        int nextDepth = rules.countMatches(8, block.nextLine(), 1);
        int depth = rules.countMatches(8, block.currentLine(), 1);
        // A next line nested deeper than the current one begins its own block, so merging stops
        // here.
        if (nextDepth > 0 && nextDepth > depth) {
            return true;
        }
        String s = block.nextLine().getText();
        if (nextDepth > 0) {
            // Strips exactly nextDepth markers so that the heading and list rules test bare text;
            // for example, with depth 2, "> > foo" becomes "foo".
            s = s.replaceFirst("^\\s{0,3}(>\\s+){" + nextDepth + "}", "");
        }
        // Heading underlines are honoured only at the same nesting depth as the line above.
        if (depth == nextDepth) {
            if (applyHeading1(block, depth, s)) {
                return true;
            }
            if (applyHeading2(block, depth, s)) {
                return true;
            }
        }
        // With paragraphOnly set, the caller wants the heading check alone, so nothing is merged.
        if (paragraphOnly) {
            return false;
        }
        // paragraph
        if (rules.matchesText(9, s)
                || rules.matchesText(10, s)
                || rules.matchesText(23, s)) {
            // Stripped text matching rule 9, 10 or 23 ends the paragraph instead of joining it.
            return true;
        }
        // Joins with a single space and removes the next line, so "foo" followed by "bar" becomes
        // "foo bar". Returning false lets the caller's loop try the following line.
        block.currentLine().setText(block.currentLine().getText() + " " + s);
        block.removeNextLine();
        return false;
    }

    /**
     * Rewinds the block and appends each line's extra text, followed by separators chosen from the
     * current and next line types.
     */
    public final Spannable buildSpannable(LineBlock block) {
        // rewind to head position
        block.reset();
        SpannableStringBuilder sb = new SpannableStringBuilder();
        do {
            TextNode ln = block.currentLine();
            TextNode ln1 = block.nextLine();
            sb.append(ln.getExtra());
            // The last line gets no trailing newline.
            if (ln1 == null) {
                break;
            }
            sb.append('\n');
            // Type 1 lines in a row are split by one newline, with a blank line after the run. Two
            // consecutive type 2 or type 3 lines get a gap-span line between them. Every other
            // case gets a blank line.
            switch (ln.getLineType()) {
                case 1: {
                    if (ln1.getLineType() != 1) {
                        sb.append('\n');
                    }
                    break;
                }
                case 2: {
                    if (ln1.getLineType() == 2) {
                        sb.append(createLineBreakSpan());
                    }
                    sb.append('\n');
                    break;
                }
                case 3: {
                    if (ln1.getLineType() == 3) {
                        sb.append(createLineBreakSpan());
                    }
                    sb.append('\n');
                    break;
                }
                default: {
                    sb.append('\n');
                    break;
                }
            }
        } while (block.moveToNext());
        return sb;
    }

    /**
     * One space carrying a LineGapSpan(0.4F); EXCLUSIVE_EXCLUSIVE keeps text inserted at either
     * edge out of the span.
     */
    public final SpannableString createLineBreakSpan() {
        SpannableString spannableString = new SpannableString(" ");
        spannableString.setSpan(new LineGapSpan(0.4F),
                0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Parse the underlying input source and return a Spannable for displaying
     * in a TextView. Returns null if there is no content.
     *
     * @return the markdown
     */
    public Spannable parse() throws IOException {
        // Reads the whole source first, then parses the resulting block; returns null for empty
        // input.
        LineBlock block = this.readBlock();
        return parseLines(block);
    }

    /**
     * Core method to parse markdown text.
     *
     * @param block lines to parse
     * @return The parsed Spannable text
     */
    public final Spannable parseLines(final LineBlock block) {
        if (block==null){
            return null;
        }
        // The rules fetch the block through this provider, so their handlers act on the same block
        // this loop walks; it must be set before any handler runs.
        this.rules.setBlockProvider(new BlockConsumer.Provider() {
            @Override
            public LineBlock getBlock() {
                return block;
            }
        });
        // skip the first lines
        skipBlankLines(block);
        // After leading rule 25 lines are dropped, a block with nothing left yields null.
        if (block.isEmpty()) {
            return null;
        }
        do {
            boolean skip = false;

            // a list item following a list line is never treated as a code block
            skip = ((block.previousLine() != null
                    && (block.previousLine().getLineType() == 3 || block.previousLine().getLineType() == 2)
                    && (rules.matches(9, block.currentLine()) || rules.matches(10, block.currentLine()))
                    ? true : false));
            // && binds tighter than ||, so a line claimed by either code-block handler gets no
            // further processing unless skip is set.
            if (skip || !rules.handleCodeBlock(block.currentLine())
                    && !rules.handleFencedCodeBlock(block.currentLine())) {
                // Lines matching 26, 27 or 23 only get the heading-underline check and are never
                // merged. Other lines go through a merge loop with an empty body whose conditions
                // do the work. The loop stops when no next line remains, or when rule 25 lines
                // were just removed after the cursor. It also stops when the next line matches a
                // structural rule, or when continueParagraph reports a new start; each false
                // return from continueParagraph has merged one line.
                if (rules.matches(26, block.currentLine())
                        || rules.matches(27, block.currentLine())
                        || rules.matches(23, block.currentLine())) {
                    if (block.nextLine() != null) {
                        continueParagraph(block, true);
                    }
                    skipBlankLinesAfter(block);
                } else {
                    // merge following lines until something else starts
                    while (block.nextLine() != null
                            && !skipBlankLinesAfter(block)
                            && !rules.matches(1, block.nextLine())
                            && !rules.matches(2, block.nextLine())
                            && !rules.matches(27, block.nextLine())
                            && !rules.matches(9, block.nextLine())
                            && !rules.matches(10, block.nextLine())
                            && !rules.matches(23, block.nextLine())
                            && !continueParagraph(block, false)) {
                    }
                    // Drops rule 25 lines that now follow, so the next moveToNext lands on
                    // content.
                    skipBlankLinesAfter(block);
                }
                // Handlers are tried in order and the first to return true owns the line;
                // otherwise the line's extra is set from its text and inline styling is applied.
                if (!rules.handleGap(block.currentLine())
                        && !rules.handleQuote(block.currentLine())
                        && !rules.handleOrderedList(block.currentLine())
                        && !rules.handleUnorderedList(block.currentLine())
                        && !rules.handleHeading(block.currentLine())) {
                    block.currentLine().setExtra(SpannableStringBuilder.valueOf(block.currentLine().getText()));
                    this.rules.applyInline(block.currentLine());
                }
            }
        } while (block.moveToNext());
        // buildSpannable rewinds the block itself, so the cursor left at the end here is harmless.
        return buildSpannable(block);
    }

    /**
     * Like skipBlankLines, but removes rule 25 lines after the cursor and leaves the current line
     * in place.
     */
    public final boolean skipBlankLinesAfter(LineBlock block) {
        boolean removed = false;
        while (block.nextLine() != null) {
            if (rules.matches(25, block.nextLine())) {
                block.removeNextLine();
                removed = true;
            } else {
                break;
            }
        }
        return removed;
    }

}
