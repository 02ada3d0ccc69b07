/*
 * Splits a free-form Chinese shipping address into recipient name, phone, province, city, district
 * and the remaining street text. The constructor loads a province, city and district tree from the
 * province_data.xml asset through a SAX handler, which also gives each node an alias by stripping
 * administrative suffixes. parseAddress turns punctuation into spaces and picks the phone and name
 * from the tokens. It then joins the remaining tokens and matches the province at the start, then
 * a city and district anywhere, removing each match before the next search.
 */
package com.ralrotor.minierp.excel;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 从地址文本中拆分出收件人、电话、省、市、区和详细地址
 */
public class AddressParser {

	static AddressParser instance = null;

	/**
	 * Returns the first instance ever built; once one exists, the ctx of later calls is ignored.
	 */
	public static AddressParser getInstance(Context ctx) {
		if (AddressParser.instance == null) {
			AddressParser.instance = new AddressParser(ctx);
		}
		return instance;
	}

	private ArrayList<Province> provinces;
	private Context context;

	public AddressParser(Context ctx) {
		this.context = ctx;
		this.provinces = new ArrayList<Province>();

		// 从assets文件夹解析xml文件
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Namespace awareness makes the parser fill in localName, which MyHandler compares
			// against element names.
			factory.setNamespaceAware(true);
			SAXParser parser = factory.newSAXParser();
			MyHandler handler = new MyHandler();
			// try-with-resources closes the asset stream even when parsing throws.
			try (InputStream is = this.context.getResources().getAssets().open("province_data.xml")) {
				parser.parse(is, handler);
			}

			this.provinces = handler.getProvinces();

		} catch (Exception e) {

			// On any failure the error is only printed and provinces stays the empty list from the
			// start, so every parse then leaves province, city and dist empty.
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 解析地址字符串，返回地址中包含的姓名、电话、省、市、区和详细地址
	 * 
	 * @param address
	 * @return AddressPart
	 */
	public AddressPart parseAddress(String address) {
		// Every field starts as "", so callers never see null and the length checks below work
		// before anything is found.
		AddressPart addrPart = new AddressPart();
		addrPart.province = "";
		addrPart.city = "";
		addrPart.dist = "";
		addrPart.address = "";
		addrPart.name = "";
		addrPart.telephone = "";

		// A null address throws NullPointerException here.
		address = address.trim();

		// 将所有换行和标点符号转成空格
		address = address.replaceAll("\\r", " ");
		address = address.replaceAll("\\n", " ");
		address = address.replaceAll("，", " ");
		address = address.replaceAll(",", " ");
		address = address.replaceAll("：", " ");
		address = address.replaceAll(":", " ");
		address = address.replaceAll("（", " ");
		address = address.replaceAll("）", " ");
		address = address.replaceAll("\\(", " ");
		address = address.replaceAll("\\)", " ");
		// 电话 is treated like punctuation, so 电话13800000000 splits off a bare number token.
		address = address.replaceAll("电话", " ");

		// 将所有连续的空格转成一个空格
		address = address.replaceAll("  ", " ");
		// Two passes shrink a run of up to four spaces to one. Longer runs leave empty tokens,
		// which the name search and the merge loop below skip.
		address = address.replaceAll("  ", " ");

		// 用空格分隔
		String[] items = address.split(" ");

		// 提取出name和telephone
		for (int i = 0; i < items.length; i++) {
			// A valid phone always wins. A token of 1 to 8 chars other than a lone 收 is a name
			// candidate, and the shortest is kept. Tokens of 9–11 chars that are not phones are left
			// for the address.
			String key = items[i];
			if (this.validatePhone(key)) {
				addrPart.telephone = key;
			} else if (key.length() <= 8 && !key.equals("") && !key.equals("收")) {
				// For tokens 张三 and 北京市朝阳区 (6 chars), both qualify and 张三 wins as the shorter; on
				// equal length the earlier token is kept.
				if (addrPart.name.length() == 0 || key.length() < addrPart.name.length()) {
					addrPart.name = key;
				}
			} else if (key.length() > 11) {
				// 可能是收件人姓名后直接跟着手机号
				String tmp = key.substring(key.length() - 11);
				// For example, 李四13800000000 gives phone 13800000000 and leaves 李四 as the name
				// candidate.
				if (this.validatePhone(tmp)) {
					addrPart.telephone = tmp;

					// 将尾部11位删除，得到收件人姓名
					tmp = key.substring(0, key.length() - 11);
					// If the part before the phone is longer than 8 chars, the phone is still kept
					// but no name is taken from it.
					if (tmp.length() <= 8) {
						if (addrPart.name.length() == 0 || tmp.length() < addrPart.name.length()) {
							addrPart.name = tmp;
						}
					}
				}
			}
		}

		// 将string数组，合并成一个字符串，并将name和telephone在address中删除
		String addrTmp = "";
		for (int i = 0; i < items.length; i++) {
			String key = items[i];

			// Besides empty tokens and a lone 收, any token starting with 邮编 is dropped from the
			// address text.
			if (!key.equals("") && !key.equals("收") && !key.startsWith("邮编")) {
				addrTmp += key;
			}
		}
		// replace is literal and removes each occurrence; with an empty name or phone the text is
		// unchanged. The digits of a phone match themselves when used as a regex.
		addrTmp = addrTmp.replace(addrPart.name, "");
		addrTmp = addrTmp.replaceAll(addrPart.telephone, "");

		// 将结尾的收字去掉
		int len = addrPart.name.length();
		// This runs after the removal above, so a token such as 王五收 is cut from the address whole
		// and the name then becomes 王五.
		if (len > 0 && addrPart.name.substring(len - 1).equals("收")) {
			addrPart.name = addrPart.name.substring(0, len - 1);
		}

		// 再缩小目标，在省份列表中搜索省份
		Province province = this.matchProvince(addrTmp);
		if (province != null) {
			addrPart.province = province.name;
			// Only the leading province goes (matchProvince matched it at the start), so a street
			// named after it stays; an alias written before the full name (北京 北京市) goes too. The
			// name is tried before the alias because the alias is part of the name: removing 河北
			// first would leave a stray 省 from 河北省.
			addrTmp = addrTmp.replaceFirst("^" + province.alias + "(?=" + province.name + ")", "");
			addrTmp = addrTmp.replaceFirst("^(" + province.name + "|" + province.alias + ")", "");

			// 搜索城市
			if (addrPart.province.equals("北京市") || addrPart.province.equals("上海市") || addrPart.province.equals("天津市")
					|| addrPart.province.equals("重庆市")) {
				// 直辖市的情况
				addrPart.city = province.name;

				// Municipalities keep their districts under cities.get(0); this throws if such a
				// province has no city element.
				District dist = this.matchDistrict(addrTmp, province.cities.get(0));
				if (dist != null) {
					addrPart.dist = dist.name;
					// The first name, or where there is none the first alias, goes; a street such
					// as 朝阳路 after 朝阳区 keeps its 朝阳.
					addrTmp = addrTmp.contains(dist.name) ? addrTmp.replaceFirst(dist.name, "") : addrTmp.replaceFirst(dist.alias, "");
				}
			} else {
				// Unlike the province, the city may appear anywhere in the remaining text.
				City city = this.matchCity(addrTmp, province);
				if (city != null) {
					addrPart.city = city.name;
					addrTmp = addrTmp.contains(city.name) ? addrTmp.replaceFirst(city.name, "") : addrTmp.replaceFirst(city.alias, "");

					District dist = this.matchDistrict(addrTmp, city);
					if (dist != null) {
						addrPart.dist = dist.name;
						addrTmp = addrTmp.contains(dist.name) ? addrTmp.replaceFirst(dist.name, "") : addrTmp.replaceFirst(dist.alias, "");
					}
				}
			}
		}

		addrPart.address = addrTmp;
		return addrPart;
	}

	/**
	 * Returns the first province, in XML order, whose name or non-empty alias is a prefix of the
	 * text, or null for empty text or no match.
	 */
	private Province matchProvince(String address) {
		if (address.equals("")) {
			return null;
		}

		for (int i = 0; i < this.provinces.size(); i++) {
			Province province = this.provinces.get(i);

			if (address.startsWith(province.name)) {
				return province;
			}

			if (!province.alias.equals("") && address.startsWith(province.alias)) {
				return province;
			}
		}
		return null;
	}

	/**
	 * Returns the first city of the province, in list order, whose name or non-empty alias occurs
	 * anywhere in the text; list order decides when several match.
	 */
	private City matchCity(String address, Province province) {
		if (address.equals("")) {
			return null;
		}

		for (int i = 0; i < province.cities.size(); i++) {
			City city = province.cities.get(i);

			if (address.indexOf(city.name) >= 0) {
				return city;
			}

			if (!city.alias.equals("") && address.indexOf(city.alias) >= 0) {
				return city;
			}
		}
		return null;
	}

	/**
	 * Same search as matchCity, over the city's districts.
	 */
	private District matchDistrict(String address, City city) {
		if (address.equals("")) {
			return null;
		}

		for (int i = 0; i < city.dists.size(); i++) {
			District dist = city.dists.get(i);

			// Each candidate comparison is logged at error level.
			Log.e("AddressParser", address + " 匹配区 " + dist.name + "[" + dist.alias + "]");
			if (address.indexOf(dist.name) >= 0) {
				return dist;
			}

			if (!dist.alias.equals("") && address.indexOf(dist.alias) >= 0) {
				return dist;
			}
		}
		return null;
	}

	/**
	 * Accepts exactly 11 digits starting with 13 or 18, or with 15 followed by any digit except 4.
	 * So 15012345678 passes and 15412345678 fails.
	 */
	public boolean validatePhone(String phone) {
		Pattern pattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
		return pattern.matcher(phone).matches();
	} 

	// 定义MyHandler，继承自DefaultHandler
	private class MyHandler extends DefaultHandler {

		private ArrayList<Province> provinces;

		// 在遍历xml文件时，将读取的数据存储到provinces中，通过getProvinces()让外部访问该私有数据
		public ArrayList<Province> getProvinces() {
			return this.provinces;
		}

		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
			// The list is created fresh for each document parsed.
			this.provinces = new ArrayList<Province>();
		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			// 在开始解析某个元素的时候被触发
			super.startElement(uri, localName, qName, attributes);

			if (localName.equals("province")) {
				Province province = new Province();
				province.name = attributes.getValue("name");
				// Longer suffixes go before the bare 自治区, so 广西壮族自治区 becomes 广西; 河北省 becomes 河北
				// and 北京市 becomes 北京.
				province.alias = province.name.replaceAll("省", "").replaceAll("市", "").replaceAll("壮族自治区", "")
						.replaceAll("回族自治区", "").replaceAll("维吾尔自治区", "")
						.replaceAll("自治区", "");

				this.provinces.add(province);

			} else if (localName.equals("city")) {
				// A city element that comes before any province element throws
				// IndexOutOfBoundsException.
				Province province = this.provinces.get(this.provinces.size() - 1);
				City city = new City();
				city.name = attributes.getValue("name");
				// For example, 延边朝鲜族自治州 becomes 延边 and 大兴安岭地区 becomes 大兴安岭.
				city.alias = city.name.replaceAll("市", "").replaceAll("盟", "")
						.replaceAll("蒙古族藏族自治州", "").replaceAll("藏族羌族自治州", "")
						.replaceAll("藏族自治州", "").replaceAll("回族自治州", "")
						.replaceAll("苗族侗族自治州", "").replaceAll("布依族苗族自治州", "")
						.replaceAll("土家族苗族自治州", "").replaceAll("朝鲜族自治州", "")
						.replaceAll("蒙古自治州", "").replaceAll("景颇族自治州", "")
						.replaceAll("彝族自治州", "").replaceAll("傈僳族自治州", "")
						.replaceAll("壮族苗族自治州", "").replaceAll("地区", "");

				province.cities.add(city);

			} else if (localName.equals("district")) {
				Province province = this.provinces.get(this.provinces.size() - 1);
				City city = province.cities.get(province.cities.size() - 1);

				District dist = new District();
				dist.name = attributes.getValue("name");
				// The named 自治县 forms are stripped whole before the bare 县, 区 and 市, which are
				// removed wherever they occur; 朝阳区 becomes 朝阳.
				dist.alias = dist.name.replaceAll("回族自治县", "").replaceAll("哈萨克族自治县", "")
						.replaceAll("蒙古族自治县", "").replaceAll("藏族自治县", "")
						.replaceAll("裕固族自治县", "").replaceAll("瑶族自治县", "")
						.replaceAll("苗族自治县", "").replaceAll("侗族自治县", "")
						.replaceAll("满族自治县", "").replaceAll("自治县", "")
						.replaceAll("矿区", "").replaceAll("县", "").replaceAll("区", "")
						.replaceAll("市", "");

				city.dists.add(dist);
			}

		}

		/**
		 * Element text is never stored; all data comes from the name attributes in startElement.
		 */
		@Override
		public void characters(char[] ch, int start, int length) throws SAXException {
			super.characters(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			super.endElement(uri, localName, qName);
		}
	}
}
