/* Stand-in for the iFlytek AIUI SDK (com.iflytek.aiui, not available here), written for this project from its callers. No cloud or microphone here: typed text is understood locally from a small phrase table (IntentTable); audio is never recognised. */
package com.iflytek.aiui;

/**
 * 本地语义表：说法 -> 技能(service)、意图(intent)、回答、是否结束会话。
 * 只覆盖 app 的处理类（LeaveHandler、NoticeHandler、ToDoHandler）认得的意图。
 * 文本包含某个说法即命中，较长的说法先比较。
 */
final class IntentTable {
    static final String[][] PHRASES = {
            // 说法, service, intent, answer, shouldEndSession[, 说出的假期类型：请假对话完成(COMPLETED)，槽 leaveType]
            {"我的假期", "leave", "my_leave", "", "true"},
            {"假期查询", "leave", "my_leave", "", "true"},
            {"my leave", "leave", "my_leave", "", "true"},
            {"请年假", "leave", "open_leave", "好的，请确认请假单", "true", "年假"},
            {"请事假", "leave", "open_leave", "好的，请确认请假单", "true", "事假"},
            {"请病假", "leave", "open_leave", "好的，请确认请假单", "true", "病假"},
            {"请假", "leave", "open_leave", "好的，请问您要请哪种假？", "false"},
            {"apply for leave", "leave", "open_leave", "OK, what type of leave?", "false"},
            {"新闻", "notice", "search_news", "", "true"},
            {"news", "notice", "search_news", "", "true"},
            {"公告", "notice", "search_notice", "", "true"},
            {"通知", "notice", "search_notice", "", "true"},
            {"notice", "notice", "search_notice", "", "true"},
            {"待办", "todo", "my_to_do_list", "", "true"},
            {"to do", "todo", "my_to_do_list", "", "true"},
    };

    /** 找不到返回 null */
    static String[] match(String text) {
        String lower = text.toLowerCase();
        String[] best = null;
        for (String[] row : PHRASES) {
            if (lower.contains(row[0]) && (best == null || row[0].length() > best[0].length())) {
                best = row;
            }
        }
        return best;
    }
}
