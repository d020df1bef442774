/*
 * Null-tolerant string helpers for searching, slicing, suffix removal and substitution. Searches
 * go through IndexFinder, which converts CharSequences to strings. Null inputs usually give null,
 * -1 or the input unchanged rather than throwing. The replacement routines copy unmatched spans
 * into a presized StringBuilder and append replacements. They scan left to right, so replaced text
 * is not searched again within a pass.
 */
package app.common.util;

public class StringUtils {
    public StringUtils() {
    }

    /**
     * Returns the first position of searchSeq, or -1 when either argument is null; an empty
     * searchSeq matches at 0.
     */
    public static int indexOf(CharSequence seq, CharSequence searchSeq) {
        return seq != null && searchSeq != null ? IndexFinder.indexOf(seq, searchSeq, 0) : -1;
    }

    /**
     * Searches backwards for the ordinal-th occurrence: "abcabc" with "bc" and ordinal 2 gives 1,
     * while ordinal 3 gives -1.
     */
    public static int lastOrdinalIndexOf(CharSequence seq, CharSequence searchSeq, int ordinal) {
        return ordinalIndexOf(seq, searchSeq, ordinal, true);
    }

    /**
     * Null arguments or an ordinal of zero or less give -1. An empty search string counts as a
     * match at the end when searching backwards and at the start when searching forwards.
     */
    private static int ordinalIndexOf(CharSequence seq, CharSequence searchSeq, int ordinal, boolean lastIndex) {
        if(seq != null && searchSeq != null && ordinal > 0) {
            if(searchSeq.length() == 0) {
                return lastIndex?seq.length():0;
            }

            int counter = 0;
            // Starts one past either end so the pre-decrement or pre-increment below begins at the
            // last or first character. Each later step moves only one character past the previous
            // match, so overlapping occurrences count: in "aaa" the second-last "aa" is at 0.
            int index = lastIndex?seq.length():-1;

            do {
                if(lastIndex) {
                    index = IndexFinder.lastIndexOf(seq, searchSeq, --index);
                } else {
                    index = IndexFinder.indexOf(seq, searchSeq, ++index);
                }

                // A miss returns -1 at once, so a text with fewer than ordinal occurrences gives
                // -1.
                if(index < 0) {
                    return index;
                }

                ++counter;
            } while(counter < ordinal);

            return index;
        } else {
            return -1;
        }
    }

    /**
     * A negative start counts from the end. With "hello", -2 gives "lo" and -9 is clamped to 0,
     * giving "hello"; a start past the length gives an empty string.
     */
    public static String substringFrom(String str, int start) {
        if(str == null) {
            return null;
        } else {
            if(start < 0) {
                start += str.length();
            }

            if(start < 0) {
                start = 0;
            }

            if(start > str.length()) {
                return "";
            } else {
                return str.substring(start);
            }
        }
    }

    /**
     * Both bounds may be negative, counting from the end, and are clamped to the string. For
     * example, "hello" with start 1 and end -1 becomes 1..4, giving "ell".
     */
    public static String substringRange(String str, int start, int end) {
        if(str == null) {
            return null;
        } else {
            if(end < 0) {
                end += str.length();
            }

            if(start < 0) {
                start += str.length();
            }

            if(end > str.length()) {
                end = str.length();
            }

            // Crossing is tested before negatives are clamped to 0. On "hello", start -9 with end
            // 2 becomes -4 and 2, passes this test, and is then clamped to give "he".
            if(start > end) {
                return "";
            } else {
                if(start < 0) {
                    start = 0;
                }

                if(end < 0) {
                    end = 0;
                }

                return str.substring(start, end);
            }
        }
    }

    /**
     * Drops remove only when it is a suffix, so "file.txt" minus ".txt" gives "file". A null or
     * empty str or remove returns str unchanged.
     */
    public static String removeEnd(String str, String remove) {
        return !isEmpty(str) && !isEmpty(remove)?(str.endsWith(remove)?str.substring(0, str.length() - remove.length()):str):str;
    }

    /**
     * A negative max means no limit, so every occurrence is replaced.
     */
    public static String replace(String text, String searchString, String replacement) {
        return replaceMax(text, searchString, replacement, -1);
    }

    public static String replaceMax(String text, String searchString, String replacement, int max) {
        return replaceInternal(text, searchString, replacement, max, false);
    }

    /**
     * A max of 0, an empty text or search string, or a null replacement returns text unchanged.
     * Matching runs on searchText, lower-cased when ignoreCase is set, while the copied slices
     * come from the original text, so unmatched parts keep their case.
     */
    private static String replaceInternal(String text, String searchString, String replacement, int max, boolean ignoreCase) {
        if(!isEmpty(text) && !isEmpty(searchString) && replacement != null && max != 0) {
            String searchText = text;
            if(ignoreCase) {
                searchText = text.toLowerCase();
                searchString = searchString.toLowerCase();
            }

            int start = 0;
            int end = searchText.indexOf(searchString, start);
            if(end == -1) {
                return text;
            } else {
                int replLength = searchString.length();
                // Capacity estimate: the growth per match times the expected number of matches,
                // which is 16 when unlimited and at most 64. Replacing "a" with "xyz" without a
                // limit reserves the text length plus 32.
                int increase = replacement.length() - replLength;
                increase = increase < 0?0:increase;
                increase *= max < 0?16:(max > 64?64:max);
                StringBuilder buf = new StringBuilder(text.length() + increase);

                while(end != -1) {
                    buf.append(text.substring(start, end)).append(replacement);
                    // The search resumes after the whole match, so replacements and overlapping
                    // matches are skipped: "aaa" with "aa" replaced by "b" gives "ba".
                    start = end + replLength;
                    --max;
                    if(max == 0) {
                        break;
                    }

                    end = searchText.indexOf(searchString, start);
                }

                buf.append(text.substring(start));
                return buf.toString();
            }
        } else {
            return text;
        }
    }

    /**
     * Replaces each searchList entry with the replacement at the same index in a single pass. When
     * several entries match, the earliest match in the text wins; on a tie, the entry earlier in
     * the array wins.
     */
    public static String replaceEach(String text, String[] searchList, String[] replacementList) {
        return replaceEachInternal(text, searchList, replacementList, false, 0);
    }

    /**
     * timeToLive bounds the recursion used when repeat is set, and a negative value throws
     * IllegalStateException. Arrays of different lengths throw IllegalArgumentException, while
     * null or empty text or arrays return text unchanged.
     */
    private static String replaceEachInternal(String text, String[] searchList, String[] replacementList, boolean repeat, int timeToLive) {
        if(text != null && !text.isEmpty() && searchList != null && searchList.length != 0 && replacementList != null && replacementList.length != 0) {
            if(timeToLive < 0) {
                throw new IllegalStateException("Aborting to protect against StackOverflowError - output of one loop is the input of another");
            } else {
                int searchLength = searchList.length;
                int replacementLength = replacementList.length;
                if(searchLength != replacementLength) {
                    throw new IllegalArgumentException("Search and Replace array lengths don\'t match: " + searchLength + " vs " + replacementLength);
                } else {
                    // Marks entries known to have no further match so later scans skip them.
                    // Because scanning only moves forward, a miss stays a miss.
                    boolean[] noMoreMatchesForReplIndex = new boolean[searchLength];
                    int textIndex = -1;
                    int replaceIndex = -1;
                    int lastEnd = 0;

                    int newText;
                    int i;
                    int i1;
                    // newText serves first as the entry index here and later as the extra buffer
                    // capacity.
                    for(newText = 0; newText < searchLength; ++newText) {
                        // Null or empty search entries and null replacements are skipped, not
                        // treated as errors.
                        if(noMoreMatchesForReplIndex[newText] || searchList[newText] == null || searchList[newText].isEmpty() || replacementList[newText] == null) {
                            continue;
                        }

                        i1 = text.indexOf(searchList[newText]);
                        if(i1 == -1) {
                            noMoreMatchesForReplIndex[newText] = true;
                        } else if(textIndex == -1 || i1 < textIndex) {
                            textIndex = i1;
                            replaceIndex = newText;
                        }
                    }

                    if(textIndex == -1) {
                        return text;
                    } else {
                        newText = 0;

                        // Extra capacity is three times each positive length increase, capped at a
                        // fifth of the text length. For a 100-character text and "a" to "abc",
                        // this is min(6, 20) = 6.
                        for(i = 0; i < searchList.length; ++i) {
                            if(searchList[i] != null && replacementList[i] != null) {
                                i1 = replacementList[i].length() - searchList[i].length();
                                if(i1 > 0) {
                                    newText += 3 * i1;
                                }
                            }
                        }

                        newText = Math.min(newText, text.length() / 5);
                        StringBuilder buf = new StringBuilder(text.length() + newText);

                        while(textIndex != -1) {
                            for(i = lastEnd; i < textIndex; ++i) {
                                buf.append(text.charAt(i));
                            }

                            buf.append(replacementList[replaceIndex]);
                            // lastEnd moves past the whole match, so the next scan starts after it
                            // and inserted text is not matched again in this pass.
                            lastEnd = textIndex + searchList[replaceIndex].length();
                            textIndex = -1;
                            replaceIndex = -1;

                            for(i1 = 0; i1 < searchLength; ++i1) {
                                if(!noMoreMatchesForReplIndex[i1] && searchList[i1] != null && !searchList[i1].isEmpty() && replacementList[i1] != null) {
                                    int tailIndex = text.indexOf(searchList[i1], lastEnd);
                                    if(tailIndex == -1) {
                                        noMoreMatchesForReplIndex[i1] = true;
                                    } else if(textIndex == -1 || tailIndex < textIndex) {
                                        textIndex = tailIndex;
                                        replaceIndex = i1;
                                    }
                                }
                            }
                        }

                        i = text.length();

                        for(i1 = lastEnd; i1 < i; ++i1) {
                            buf.append(text.charAt(i1));
                        }

                        String result = buf.toString();
                        // With repeat, the output goes through again until a pass finds no match,
                        // and each level lowers timeToLive by one.
                        return !repeat?result:replaceEachInternal(result, searchList, replacementList, repeat, timeToLive - 1);
                    }
                }
            }
        } else {
            return text;
        }
    }

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * Returns the text between the first open and the first close after it, so "a[b]c" with "["
     * and "]" gives "b". Returns null if either delimiter is missing or any argument is null.
     */
    public static String substringBetween(String str, String open, String close) {
        if(str != null && open != null && close != null) {
            int start = str.indexOf(open);
            if(start != -1) {
                int end = str.indexOf(close, start + open.length());
                if(end != -1) {
                    return str.substring(start + open.length(), end);
                }
            }

            return null;
        } else {
            return null;
        }
    }
}
