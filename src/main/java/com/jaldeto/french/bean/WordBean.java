/*
 * Mutable holder for one word entry: an id, text fields (chinese, sCharacter, hiragana, kannji)
 * and int fields for class number, favorite flag and book number, each reached through a plain
 * getter and setter pair that stores and returns the value with no checks or defaults.
 */
package com.jaldeto.french.bean;

/**
 * 日語の単語の保存Beanによる
 *
 */
public class WordBean {
	
	//ID
	private int id;
	//中国語
	private String chinese;
	//文字
	private String sCharacter;
	//品詞IDのID
	private int classNo;
	//お気に入りフラガ
	private int isFavorite;
	//ヒラガナ
	private String hiragana;
	//漢字
	private String kannji;
	//本番号
	private int bookNo;
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public String getChinese() {
		return chinese;
	}
	
	public void setChinese(String chinese) {
		this.chinese = chinese;
	}
	
	
	/**
	 * The accessor names keep the field's lowercase s, as getsCharacter and setsCharacter, so any
	 * code looking up this property by its getter or setter name must use that exact spelling.
	 */
	public String getsCharacter() {
		return sCharacter;
	}

	public void setsCharacter(String sCharacter) {
		this.sCharacter = sCharacter;
	}

	public int getClassNo() {
		return classNo;
	}
	
	public void setClassNo(int classNo) {
		this.classNo = classNo;
	}
	
	public int getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(int isFavorite) {
		this.isFavorite = isFavorite;
	}

	public String getHiragana() {
		return hiragana;
	}

	public void setHiragana(String hiragana) {
		this.hiragana = hiragana;
	}

	public String getKannji() {
		return kannji;
	}

	public void setKannji(String kannji) {
		this.kannji = kannji;
	}

	public int getBookNo() {
		return bookNo;
	}

	public void setBookNo(int bookNo) {
		this.bookNo = bookNo;
	}
}
