package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firestore's DocumentSnapshot (Firestore is not served here): one document's fields,
 * read with the getters the app calls. A field of another type than asked reads as null.
 */
public class DocumentSnapshot {
	private final String id;
	private final Map<String, Object> data;

	public DocumentSnapshot(String id, Map<String, Object> data) {
		this.id = id;
		this.data = new HashMap<>(data);
	}

	public String getId() {
		return id;
	}

	public boolean contains(String field) {
		return data.containsKey(field);
	}

	public Map<String, Object> getData() {
		return new HashMap<>(data);
	}

	public Object get(String field) {
		return data.get(field);
	}

	public String getString(String field) {
		Object value = data.get(field);
		return value instanceof String ? (String) value : null;
	}

	public Double getDouble(String field) {
		Object value = data.get(field);
		return value instanceof Number ? ((Number) value).doubleValue() : null;
	}

	public Long getLong(String field) {
		Object value = data.get(field);
		return value instanceof Number ? ((Number) value).longValue() : null;
	}
}
