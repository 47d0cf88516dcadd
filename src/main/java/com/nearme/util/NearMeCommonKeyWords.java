/*
 * Keeps string constants for the Places web service: 94 place type keys, the JSON field names, and
 * placesUrl() for the base address. All are public static final Strings with constant values, so
 * Java copies them into the code that uses them, and a changed value takes effect only once that
 * code is compiled again.
 */
package com.nearme.util;

/**
 * The place type keys of the categories and the JSON keys of the Places web service.
 */
public class NearMeCommonKeyWords {

	/**
	 * Base address of the Places web service. The system property nearme.places.url points it
	 * elsewhere, e.g. at the stand-in in stubs/; it is read on every call.
	 */
	public static String placesUrl() {
		return System.getProperty("nearme.places.url",
				"https://maps.googleapis.com/maps/api/place/");
	}

	// Place types
	public static final String ACCOUNTING = "accounting";
	/**
	 * The 94 type keys are in ascending String order, underscore included. "car_rental" comes
	 * before "casino" because 'r' precedes 's', and "storage" before "store" because 'a' precedes
	 * 'e'.
	 */
	public static final String AIRPORT = "airport";
	public static final String AMUSEMENT_PARK = "amusement_park";
	public static final String AQUARIUM = "aquarium";
	public static final String ART_GALLERY = "art_gallery";
	public static final String ATM = "atm";
	public static final String BAKERY = "bakery";
	public static final String BANK = "bank";
	public static final String BAR = "bar";
	public static final String BEAUTY_SALON = "beauty_salon";
	public static final String BICYCLE_STORE = "bicycle_store";
	public static final String BOOK_STORE = "book_store";
	public static final String BOWLING_ALLEY = "bowling_alley";
	public static final String BUS_STATION = "bus_station";
	/**
	 * In this order "cafe" is the entry at index 14, after "bus_station" at 13; HomeScreenTest
	 * clicks position 14 and expects this key.
	 */
	public static final String CAFE = "cafe";
	public static final String CAMPGROUND = "campground";
	public static final String CAR_DEALER = "car_dealer";
	public static final String CAR_RENTAL = "car_rental";
	public static final String CAR_REPAIR = "car_repair";
	public static final String CAR_WASH = "car_wash";
	public static final String CASINO = "casino";
	public static final String CEMETERY = "cemetery";
	public static final String CHURCH = "church";
	public static final String CITY_HALL = "city_hall";
	public static final String CLOTHING_STORE = "clothing_store";
	public static final String CONVENIENCE_STORE = "convenience_store";
	public static final String COURTHOUSE = "courthouse";
	public static final String DENTIST = "dentist";
	public static final String DEPARTMENT_STORE = "department_store";
	public static final String DOCTOR = "doctor";
	public static final String ELECTRICIAN = "electrician";
	public static final String ELECTRONICS_STORE = "electronics_store";
	public static final String EMBASSY = "embassy";
	public static final String ESTABLISHMENT = "establishment";
	public static final String FINANCE = "finance";
	public static final String FIRE_STATION = "fire_station";
	public static final String FLORIST = "florist";
	public static final String FOOD = "food";
	public static final String FURNITURE_STORE = "furniture_store";
	public static final String GAS_STATION = "gas_station";
	/**
	 * At index 40 in key order. HomeScreenTest expects "Grocery or Supermarket" right before "Gym"
	 * at 41, following the key order rather than the display names.
	 */
	public static final String GROCERY_OR_SUPERMARKET = "grocery_or_supermarket";
	public static final String GYM = "gym";
	public static final String HAIR_CARE = "hair_care";
	public static final String HARDWARE_STORE = "hardware_store";
	public static final String HEALTH = "health";
	public static final String HINDU_TEMPLE = "hindu_temple";
	public static final String HOME_GOODS_STORE = "home_goods_store";
	public static final String HOSPITAL = "hospital";
	public static final String INSURANCE_AGENCY = "insurance_agency";
	public static final String JEWELRY_STORE = "jewelry_store";
	public static final String LAUNDRY = "laundry";
	public static final String LAWYER = "lawyer";
	public static final String LIBRARY = "library";
	public static final String LIQUOR_STORE = "liquor_store";
	public static final String LOCAL_GOVERNMENT_OFFICE = "local_government_office";
	public static final String LOCKSMITH = "locksmith";
	public static final String LODGING = "lodging";
	public static final String MEAL_DELIVERY = "meal_delivery";
	public static final String MEAL_TAKEAWAY = "meal_takeaway";
	public static final String MOSQUE = "mosque";
	public static final String MOVIE_RENTAL = "movie_rental";
	public static final String MOVIE_THEATER = "movie_theater";
	public static final String MOVING_COMPANY = "moving_company";
	public static final String MUSEUM = "museum";
	public static final String NIGHT_CLUB = "night_club";
	public static final String PAINTER = "painter";
	public static final String PARK = "park";
	public static final String PARKING = "parking";
	public static final String PET_STORE = "pet_store";
	public static final String PHARMACY = "pharmacy";
	public static final String PHYSIOTHERAPIST = "physiotherapist";
	public static final String PLACE_OF_WORSHIP = "place_of_worship";
	public static final String PLUMBER = "plumber";
	public static final String POLICE = "police";
	public static final String POST_OFFICE = "post_office";
	public static final String REAL_ESTATE_AGENCY = "real_estate_agency";
	public static final String RESTAURANT = "restaurant";
	public static final String ROOFING_CONTRACTOR = "roofing_contractor";
	public static final String RV_PARK = "rv_park";
	public static final String SCHOOL = "school";
	public static final String SHOE_STORE = "shoe_store";
	public static final String SHOPPING_MALL = "shopping_mall";
	public static final String SPA = "spa";
	public static final String STADIUM = "stadium";
	public static final String STORAGE = "storage";
	public static final String STORE = "store";
	public static final String SUBWAY_STATION = "subway_station";
	public static final String SYNAGOGUE = "synagogue";
	public static final String TAXI_STAND = "taxi_stand";
	public static final String TRAIN_STATION = "train_station";
	public static final String TRAVEL_AGENCY = "travel_agency";
	public static final String UNIVERSITY = "university";
	public static final String VETERINARY_CARE = "veterinary_care";
	/**
	 * The last of the 94 keys, index 93.
	 */
	public static final String ZOO = "zoo";

	// JSON keys
	public static final String RESULTS = "results";
	/**
	 * The JSON keys below are field names of the service's answers. A typo in one makes the lookup
	 * miss that field rather than fail at compile time.
	 */
	public static final String NAME = "name";
	public static final String VICINITY = "vicinity";
	public static final String GEOMETRY = "geometry";
	public static final String LOCATION = "location";
	/**
	 * In the Places answer, lat and lng sit inside location, which sits inside geometry.
	 */
	public static final String LAT = "lat";
	public static final String LNG = "lng";
	public static final String PLACE_ID = "place_id";
	public static final String HTML_ATTRIBUTIONS = "html_attributions";
	/**
	 * "result" holds one details object and differs by one letter from RESULTS ("results"), the
	 * list of a nearby search, so the two are easy to swap.
	 */
	public static final String RESULTS_PLACE_DETAILS = "result";
	public static final String FORMATTED_ADDRESS = "formatted_address";
	public static final String FORMATTED_PHONE_NUMBER = "formatted_phone_number";
	public static final String WEBSITE = "website";
	public static final String ICON = "icon";
	public static final String URL = "url";
	public static final String OPENING_HOURS = "opening_hours";
	/**
	 * In the Places answer, weekday_text is an array inside the opening_hours object.
	 */
	public static final String WEEKDAY_TEXT = "weekday_text";
	public static final String REVIEWS = "reviews";
	public static final String AUTHOR_NAME = "author_name";
	public static final String TEXT = "text";
	public static final String RATING = "rating";
	public static final String AUTHOR_URL = "author_url";
	public static final String TIME = "time";
	public static final String LANGUAGE = "language";
}
