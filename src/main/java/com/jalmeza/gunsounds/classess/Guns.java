/*
 * Holds one gun's catalogue entry as fourteen plain string fields, each with a getter and a
 * setter. Nothing is parsed, checked or converted, so numbers and units stay text exactly as they
 * were set. Any field never set reads back as null, so callers must handle null for every detail.
 */
package com.jalmeza.gunsounds.classess;

/**
 * One gun of the catalogue. Every detail is a string; a detail never set stays null.
 */
public class Guns {
	private String name;
	private String type;
	private String image;
	private String audio;
	private String placeOfOrigin;
	private String manufacturer;
	private String designer;
	private String designed;
	private String weight;
	private String length;
	private String barrelLength;
	/**
	 * Kept as text, so sorting or comparing guns by it compares strings, not numbers: "100" sorts
	 * before "9".
	 */
	private String rateOfFire;
	private String muzzleVelocity;
	private String effectiveRange;

	public String getName() {
		return name;
	}

	/**
	 * Stores the reference as given, null included, with no trimming or validation; the setters
	 * below behave the same way.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public String getPlaceOfOrigin() {
		return placeOfOrigin;
	}

	public void setPlaceOfOrigin(String placeOfOrigin) {
		this.placeOfOrigin = placeOfOrigin;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getDesigner() {
		return designer;
	}

	public void setDesigner(String designer) {
		this.designer = designer;
	}

	public String getDesigned() {
		return designed;
	}

	public void setDesigned(String designed) {
		this.designed = designed;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getBarrelLength() {
		return barrelLength;
	}

	public void setBarrelLength(String barrelLength) {
		this.barrelLength = barrelLength;
	}

	public String getRateOfFire() {
		return rateOfFire;
	}

	public void setRateOfFire(String rateOfFire) {
		this.rateOfFire = rateOfFire;
	}

	public String getMuzzleVelocity() {
		return muzzleVelocity;
	}

	public void setMuzzleVelocity(String muzzleVelocity) {
		this.muzzleVelocity = muzzleVelocity;
	}

	public String getEffectiveRange() {
		return effectiveRange;
	}

	public void setEffectiveRange(String effectiveRange) {
		this.effectiveRange = effectiveRange;
	}
}
