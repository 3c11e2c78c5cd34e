/*
 * Decodes bytes from beginIndex up to endIndex as UTF-8 into a String. Each malformed, truncated,
 * overlong or surrogate sequence, and any code point above U+10FFFF, becomes U+FFFD. The range is
 * checked first. A single loop then classifies each lead byte by its high bits, writes chars into
 * a buffer as long as the range, and returns the filled prefix.
 */
package text;

import format.ListUtil;

import kcollections.BaseList;

import org.jetbrains.annotations.NotNull;

public final class Utf8Decoder {

    @NotNull
    public static final String decode(int beginIndex, int endIndex, @NotNull byte[] bytes) {
        // A negative begin, an end past the array or a begin after the end throws
        // IndexOutOfBoundsException, with a message that starts with size= and ends with the end
        // index.
        if (beginIndex < 0 || endIndex > bytes.length || beginIndex > endIndex) {
            StringBuilder sb = new StringBuilder("size=");
            ListUtil.appendBounds(bytes.length, beginIndex, " beginIndex=", " endIndex=", sb);
            throw new IndexOutOfBoundsException(sb.append(endIndex).toString());
        }
        int length = endIndex - beginIndex;
        // Each byte yields at most one char and a four-byte sequence yields two, so output never
        // outgrows length.
        char[] chars = new char[length];
        int index = beginIndex;
        int count = 0;
        while (index < endIndex) {
            byte b = bytes[index];
            // number of bytes consumed by a malformed or complete sequence
            int step = 2;
            // An ASCII byte starts a run that the inner loop copies until a byte with the high bit
            // set, without going back through the lead-byte dispatch.
            if (b >= 0) {
                int next = count + 1;
                chars[count] = (char) b;
                index++;
                while (index < endIndex) {
                    byte b2 = bytes[index];
                    if (b2 < 0) {
                        break;
                    }
                    index++;
                    chars[next] = (char) b2;
                    next++;
                }
                count = next;
            } else if (b >> 5 == -2) {
                // An arithmetic shift of the signed byte makes b >> 5 equal -2 only for 110xxxxx,
                // a two-byte lead.
                int second = index + 1;
                if (endIndex <= second) {
                    chars[count] = (char) 65533;
                    // A lead byte at the end of the range gives one U+FFFD and consumes only
                    // itself.
                    step = 1;
                } else {
                    byte b2 = bytes[second];
                    if ((b2 & 192) == 128) {
                        // the XOR constant removes the marker bits and the sign extension
                        int codePoint = b << 6 ^ (b2 ^ 0xf80);
                        // For C3 A9, (C3 << 6) ^ (A9 ^ 0xF80) gives 0xE9, é. Results under 128, as
                        // from C1 81, are overlong and replaced.
                        if (codePoint < 128) {
                            chars[count] = (char) 65533;
                        } else {
                            chars[count] = (char) codePoint;
                        }
                    } else {
                        chars[count] = (char) 65533;
                        // A bad second byte consumes only the lead, so C3 41 gives U+FFFD then A.
                        step = 1;
                    }
                }
                count++;
                index += step;
            } else if (b >> 4 == -2) {
                // b >> 4 is -2 only for 1110xxxx, the three-byte lead.
                int third = index + 2;
                if (endIndex <= third) {
                    chars[count] = (char) 65533;
                    int second = index + 1;
                    // A truncated three-byte sequence also swallows a valid second byte: E2 82 at
                    // the end gives one U+FFFD with step 2.
                    if (endIndex <= second || (bytes[second] & 192) != 128) {
                        step = 1;
                    }
                } else {
                    byte b2 = bytes[index + 1];
                    if ((b2 & 192) == 128) {
                        byte b3 = bytes[third];
                        if ((b3 & 192) == 128) {
                            int codePoint = b3 ^ 0xfffe1f80 ^ b2 << 6 ^ b << 12;
                            // Below 2048 is overlong, as E0 80 80; 55296 to 57343 are surrogates,
                            // as ED A0 80; neither may be encoded.
                            if (codePoint < 2048) {
                                chars[count] = (char) 65533;
                            } else if (55296 <= codePoint && codePoint < 57344) {
                                chars[count] = (char) 65533;
                            } else {
                                chars[count] = (char) codePoint;
                            }
                            step = 3;
                        } else {
                            chars[count] = (char) 65533;
                            // Step 2 consumes the lead and the second byte, so decoding restarts
                            // at the bad third byte.
                            step = 2;
                        }
                    } else {
                        chars[count] = (char) 65533;
                        step = 1;
                    }
                }
                count++;
                index += step;
            } else if (b >> 3 == -2) {
                // b >> 3 is -2 only for 11110xxx, the four-byte lead.
                int fourth = index + 3;
                if (endIndex <= fourth) {
                    chars[count] = '\ufffd';
                    count++;
                    int second = index + 1;
                    // When truncated, one U+FFFD covers the lead plus up to two valid continuation
                    // bytes that follow it.
                    if (endIndex > second && (bytes[second] & 192) == 128) {
                        int third = index + 2;
                        step = endIndex > third && (bytes[third] & 192) == 128 ? 3 : 2;
                    } else {
                        step = 1;
                    }
                } else {
                    byte b2 = bytes[index + 1];
                    if ((b2 & 192) == 128) {
                        byte b3 = bytes[index + 2];
                        if ((b3 & 192) == 128) {
                            byte b4 = bytes[fourth];
                            if ((b4 & 192) == 128) {
                                int codePoint = b4 ^ 0x381f80 ^ b3 << 6 ^ b2 << 12 ^ b << 18;
                                // Above 1114111 (U+10FFFF) no code point exists; F4 90 80 80 gives
                                // 0x110000 and is replaced.
                                if (codePoint > 1114111) {
                                    chars[count] = '\ufffd';
                                    count++;
                                } else if (55296 <= codePoint && codePoint < 57344) {
                                    chars[count] = '\ufffd';
                                    count++;
                                } else if (codePoint >= 65536) {
                                    if (codePoint != 65533) {
                                        // surrogate pair
                                        chars[count] = (char) ((codePoint >>> 10) + 55232);
                                        chars[count + 1] = (char) ((codePoint & 0x3ff) + 56320);
                                        count += 2;
                                    } else {
                                        chars[count] = '\ufffd';
                                        count++;
                                    }
                                } else {
                                    // Code points under 65536 in four bytes are overlong, as F0 8F
                                    // BF BF.
                                    chars[count] = '\ufffd';
                                    count++;
                                }
                                step = 4;
                            } else {
                                chars[count] = '\ufffd';
                                count++;
                                step = 3;
                            }
                        } else {
                            chars[count] = '\ufffd';
                            count++;
                            step = 2;
                        }
                    } else {
                        chars[count] = '\ufffd';
                        count++;
                        step = 1;
                    }
                }
                index += step;
            } else {
                // A stray continuation byte or a lead of 11111xxx gives U+FFFD and advances one
                // byte.
                chars[count] = '\ufffd';
                count++;
                index++;
            }
        }
        // Checks that count fits within the buffer before the String is built from only the filled
        // part.
        BaseList.Companion.checkBoundsIndexes(0, count, length);
        return new String(chars, 0, count);
    }
}
