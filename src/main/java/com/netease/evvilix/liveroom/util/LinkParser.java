/*
 * Turns chat text with inline anchors of the form <@ ... href="url">label</@> into an ordered list
 * of LinkInfo segments. parse first strips each anchor down to its label and records where that
 * label starts and ends in the stripped text. It then uses those offsets to cut the stripped text
 * into alternating plain and link segments. Plain segments carry only content; link segments also
 * carry the url and the type "WebUrl".
 */
package com.netease.evvilix.liveroom.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;

import com.netease.evvilix.model.LinkInfo;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@TargetApi(Build.VERSION_CODES.FROYO)
public class LinkParser {

    @SuppressLint("NewApi")
    private static final Pattern emailPattern = Patterns.EMAIL_ADDRESS;

    private static final Pattern phonePattern = Patterns.PHONE;

    private static final Pattern webUrlPattern = Patterns.WEB_URL;

    /**
     * Group 1 is the href value and group 2 the label; the lazy quantifiers make each match stop
     * at the first closing </@>.
     */
    private static Pattern linkPattern = Pattern.compile("<@[\\s\\S]+?href=\"(.*?)\"[\\s]*?>(.*?)</@>");

    public static ArrayList<LinkInfo> parse(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        ArrayList<LinkInfo> items = new ArrayList<>();

        try {
            ArrayList<LinkInfo> links = new ArrayList<>();

            Matcher matcher = linkPattern.matcher(content);

            int end = 0;
            StringBuilder sb = new StringBuilder();

            while (matcher.find()) {
                int start = matcher.start();

                // 追加上一个链接结束到本链接开始之间的普通文本
                sb.append(content.subSequence(end, start));
                LinkInfo linkInfo = new LinkInfo();
                linkInfo.setContent(matcher.group(2));
                linkInfo.setUrl(matcher.group(1));
                linkInfo.setType("WebUrl");
                // The offsets are read from sb after the preceding plain text is appended, so they
                // index the stripped text, not content.
                linkInfo.setStartIndex(sb.length());
                sb.append(linkInfo.getContent());
                linkInfo.setEndIndex(sb.length());
                links.add(linkInfo);
                end = matcher.end();
            }
            sb.append(content.subSequence(end, content.length()));

            String text = sb.toString();
            if (TextUtils.isEmpty(text)) {
                text = content;
            }

            int sIndex = 0;
            int eIndex = 0;
            for (int i = 0; i < links.size(); ++i) {
                LinkInfo linkInfo = links.get(i);
                if (sIndex != linkInfo.getStartIndex()) {
                    LinkInfo contentLink = new LinkInfo();
                    contentLink.setContent(text.substring(sIndex, linkInfo.getStartIndex()));
                    items.add(contentLink);
                }
                items.add(linkInfo);
                sIndex = linkInfo.getEndIndex();
                eIndex = linkInfo.getEndIndex();
            }

            if (eIndex < text.length()) {
                LinkInfo contentLink = new LinkInfo();
                contentLink.setContent(text.substring(eIndex, text.length()));
                items.add(contentLink);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return items;
    }

}
