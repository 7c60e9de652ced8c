// Stand-in for a message delivered by the push service.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * This stub carries only content, topic, alias and description; the push SDK's MiPushMessage also
 * has fields such as the message id, title and extras.
 */
public class MiPushMessage implements Serializable {
	private String content;
	private String topic;
	private String alias;
	private String description;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
