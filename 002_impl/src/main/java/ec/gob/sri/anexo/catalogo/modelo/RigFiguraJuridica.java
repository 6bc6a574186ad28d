/*
 * Holds one row of rig_aps_figura_juridica: the country code, the legal-form identifier and its
 * name. It is a plain bean whose state is set only through its setters, and it carries no logic.
 */
package ec.gob.sri.anexo.catalogo.modelo;

/**
 * Figura juridica de un pais, una fila de rig_aps_figura_juridica.
 */
public class RigFiguraJuridica {
	/**
	 * The fields are wrapper types, so each one stays null until its setter is called.
	 */
	private Long codigoPais;
	private Long identificadorFiguraJuridica;
	private String nombreFiguraJuridica;

	public Long getCodigoPais() {
		return codigoPais;
	}

	public void setCodigoPais(Long codigoPais) {
		this.codigoPais = codigoPais;
	}

	public Long getIdentificadorFiguraJuridica() {
		return identificadorFiguraJuridica;
	}

	public void setIdentificadorFiguraJuridica(Long identificadorFiguraJuridica) {
		this.identificadorFiguraJuridica = identificadorFiguraJuridica;
	}

	public String getNombreFiguraJuridica() {
		return nombreFiguraJuridica;
	}

	public void setNombreFiguraJuridica(String nombreFiguraJuridica) {
		this.nombreFiguraJuridica = nombreFiguraJuridica;
	}
}
