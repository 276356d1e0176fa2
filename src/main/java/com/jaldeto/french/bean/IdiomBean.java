/*
 * Holds one idiom: its id, its text, its meaning and a favorite flag kept as an int. The idiom
 * screen treats any non-zero flag as marked and stores 0 or 1.
 */
package com.jaldeto.french.bean;

/**
 * 成語の保存Bean
 *
 */
public class IdiomBean {
	
	//ID
	private int id;
	//成語
	private String idiom;
	//意味
	private String meaning;
	//お気に入りフラガ
	private int isFavorite;
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public String getIdiom() {
		return idiom;
	}
	
	public void setIdiom(String idiom) {
		this.idiom = idiom;
	}
	
	public String getMeaning() {
		return meaning;
	}
	
	public void setMeaning(String meaning) {
		this.meaning = meaning;
	}
	
	public int getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(int isFavorite) {
		this.isFavorite = isFavorite;
	}
}
