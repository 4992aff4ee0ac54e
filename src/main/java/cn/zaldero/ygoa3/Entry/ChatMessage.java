/*
 * A single chat message: the sender's code and name, the recipient's code, a type saying how to
 * read content, and the send time.
 */
package cn.zaldero.ygoa3.Entry;

/**
 * 聊天消息：type 为 txt 文字，img 图片（content 为图片地址）
 */
public class ChatMessage {
    /**
     * A long, so ids past the int range still fit; it is 0 when not set.
     */
    private long msg_id;
    /**
     * The sender's code and the recipient's code identify who wrote to whom.
     */
    private String from_code;
    private String from_name;
    private String to_code;
    /**
     * "txt" means content is text to show; "img" means content is an image address to load.
     */
    private String type;
    /**
     * Read according to type, never on its own.
     */
    private String content;
    private String time;

    public long getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(long msg_id) {
        this.msg_id = msg_id;
    }

    public String getFrom_code() {
        return from_code;
    }

    public void setFrom_code(String from_code) {
        this.from_code = from_code;
    }

    public String getFrom_name() {
        return from_name;
    }

    public void setFrom_name(String from_name) {
        this.from_name = from_name;
    }

    public String getTo_code() {
        return to_code;
    }

    public void setTo_code(String to_code) {
        this.to_code = to_code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
