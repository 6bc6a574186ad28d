package ec.gob.sri.anexo.catalogo.api.enums;

/**
 * Fuente de los catalogos; cada una tiene su propio CacheManager.
 */
public enum FuenteEnum {
	BASE_DATOS
}
